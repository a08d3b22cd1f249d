/*
 * Drives the settings screen: it loads stored settings and the selected station through use cases
 * on the io scheduler, maps them to view objects and posts them to LiveData on the main thread.
 * The view observes those values through the interface properties. When the Didomi SDK reports it
 * is ready, and each time the consent preferences try to open, the notification and play-option
 * sub-settings are loaded again. Every subscription is handed to addDisposable so BasePresenter
 * can dispose of it. Writes go through updateSetting, while menu rows, legal page addresses and
 * the store link are built synchronously.
 */
package com.dorroria.ondaceroradio.ui.settings

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.dorroria.ondaceroradio.data.extension.timberError
import com.dorroria.ondaceroradio.entity.SettingsConfigEnum
import com.dorroria.ondaceroradio.entity.SettingsItemVO
import com.dorroria.ondaceroradio.entity.SettingsNavigationEnum
import com.dorroria.ondaceroradio.entity.SubSettingVO
import com.dorroria.ondaceroradio.mapper.StationMapper
import com.dorroria.ondaceroradio.metrics.comscore.ComscoreManager
import com.dorroria.ondaceroradio.metrics.launch.OndaCeroLaunchMgr
import com.dorroria.ondaceroradio.ui.main.DispatchingCallback
import com.dorroria.ondaceroradio.usecase.entity.SettingsBO
import com.dorroria.ondaceroradio.usecase.entity.SettingsEnum
import com.dorroria.ondaceroradio.usecase.extension.RxSharperException
import com.dorroria.ondaceroradio.usecase.usecase.settings.FindSettingUseCase
import com.dorroria.ondaceroradio.usecase.usecase.settings.UpdateSettingUseCase
import com.dorroria.ondaceroradio.usecase.usecase.station.GetSelectedStationUseCaseImpl
import com.dorroria.shared.cmp.CmpManager
import com.dorroria.shared.entity.StationVO
import com.dorroria.shared.metrics.launch.AdobeConsentUtils
import com.dorroria.shared.metrics.launch.doOnFirst
import com.dorroria.shared.metrics.launch.doOnFirstSingle
import com.dorroria.shared.metrics.launch.entity.RadioPageMetrics
import com.dorroria.shared.ui.BasePresenter
import io.didomi.sdk.Didomi
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.exceptions.CompositeException
import io.reactivex.schedulers.Schedulers

/**
 * Takes its use cases, mapper and metrics managers through the constructor; the ones that are not
 * private can also be read by callers.
 */
class SettingsPresenterImpl(
    private val getSelectedStationUseCase: GetSelectedStationUseCaseImpl,
    private val stationMapper: StationMapper,
    val cmpManager: CmpManager,
    val launchMgr: OndaCeroLaunchMgr,
    val comscoreManager: ComscoreManager,
    val getSettingUseCase: FindSettingUseCase,
    private val updateSettingUseCase: UpdateSettingUseCase,
    val adobeConsentUtils: AdobeConsentUtils,
) : SettingsPresenter, BasePresenter() {

    /**
     * Backing store that the view reads as stationsLiveData.
     */
    private val settingsConfigLiveData = MutableLiveData<List<SettingsItemVO>>()
    /**
     * Holds the sub-setting values from the latest lookup, replaced as a whole on each emission;
     * the view reads it as errorLiveData.
     */
    private val subSettingsLiveData = MutableLiveData<List<SubSettingVO>>()
    /**
     * Holds the mapped selected station, set by refreshSettings and also exposed as
     * favoritesLiveData.
     */
    val stationLiveData = MutableLiveData<StationVO>()
    /**
     * Exposed as navigationLiveData; setSelectedItem may store null here.
     */
    private val selectedItemLiveData = MutableLiveData<SettingsItemVO>()
    /**
     * Holds the current notifications switch state, set synchronously by updateSetting and exposed
     * as loadingLiveData.
     */
    private val notificationsLiveData = MutableLiveData<Boolean>()
    /**
     * Process-wide SDK instance, read once when the presenter is constructed.
     */
    val didomi: Didomi = Didomi.getInstance()

    init {
        // The CMP manager gets the instance once it is ready, for the consent preferences.
        didomi.onReady(DispatchingCallback(2, this, didomi))
        // Runs once the consent SDK is ready. A vendor status that is missing or null counts as
        // not consented, because only an exact true passes the check. Both sections are then
        // requested, and consent is set a second time from adobeConsentUtils, so the launch
        // manager ends up holding that second result.
        didomi.onReady {
            val consentString = didomi.getUserConsentStatusForVendor("c:audea")?.consent?.status
            OndaCeroLaunchMgr.setConsent(consentString == true)
            setSearchQuery(SettingsConfigEnum.NOTIFICATIONS.name)
            setSearchQuery(SettingsConfigEnum.PLAY_OPTIONS.name)
            OndaCeroLaunchMgr.setConsent(adobeConsentUtils.hasAdobeConsent(didomi))
        }

    }

    /**
     * Converts each stored setting to a view object by matching its name. SettingsEnum.valueOf
     * throws if a stored name matches no entry. The LiveData setter must run on the main thread,
     * which is why both callers observe on the main thread first.
     */
    private fun configureSubSettingsItems(values: List<SettingsBO>) {
        subSettingsLiveData.value = values.map {
            val value = it.value
            val name = SettingsEnum.valueOf(it.name)
            SubSettingVO(name, value)
        }
    }

    /**
     * Stores the item as given, so navigation observers receive null when null is passed.
     */
    override fun setSelectedItem(vo: SettingsItemVO?) {
        selectedItemLiveData.value = vo
    }

    /**
     * Looks for an exact name match in SettingsConfigEnum; an unknown name does nothing, and only
     * NOTIFICATIONS and PLAY_OPTIONS start a load. Each call adds a new subscription, so repeated
     * calls run overlapping loads that all write to the same sub-settings LiveData.
     */
    override fun setSearchQuery(settingsConfigSelectedName: String) {
        SettingsConfigEnum.entries
            .find { it.name == settingsConfigSelectedName }
            ?.let { configEnum ->
                when (configEnum) {
                    // Publishes the general-notifications setting as a one-item list. This
                    // replaces whatever PLAY_OPTIONS last published, so when both sections are
                    // requested back to back, the final value depends on which load finishes last.
                    SettingsConfigEnum.NOTIFICATIONS -> {
                        // Created here so that a failure also carries the subscribing call site
                        val sharperException = RxSharperException()
                        getSettingUseCase.findSetting(SettingsEnum.NOTIFICATIONS_GENERAL)
                            .subscribeOn(Schedulers.io())
                            .onErrorResumeNext { error: Throwable ->
                                throw CompositeException(error, sharperException)
                            }.doOnFirstSingle {
                            }
                            .map { mutableListOf(it) }
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                { list ->
                                    configureSubSettingsItems(list)
                                },
                                { throwable ->
                                    timberError(throwable)
                                }
                            ).also {
                                addDisposable(it)
                            }

                    }

                    // A fresh list is created on each call, so every load starts empty; the map
                    // below fills it on the io thread.
                    SettingsConfigEnum.PLAY_OPTIONS -> {
                        val values: MutableList<SettingsBO> = mutableListOf()

                        val sharperException = RxSharperException()
                        Observable.fromIterable(SettingsNavigationEnum.entries)
                            .map {
                                // Runs on the io thread set by subscribeOn below, one blocking
                                // lookup per entry in order, each entry mapped to its SettingsEnum
                                // (AUTOPLAY_SETTING is stored as AUTO_PLAY).
                                (SettingsPresenterCallback(this, 6).invoke(it) as Single<SettingsBO>).blockingGet()
                            }
                            .subscribeOn(Schedulers.io())
                            .onErrorResumeNext { error: Throwable ->
                                throw CompositeException(error, sharperException)
                            }
                            .doOnFirst {
                            }
                            .map {
                                // A copy of the list is emitted after every addition, so
                                // the sub-settings are published once per entry with a growing
                                // list. For three entries, they are published with 1, then 2, then
                                // 3 items.
                                values.add(it)
                            }.map {
                                // Taking a snapshot means a list already sent to the main thread
                                // does not change when the next entry is added.
                                values.toList()
                            }
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                { list ->
                                    configureSubSettingsItems(list)
                                },
                                { throwable ->
                                    timberError(throwable)
                                }
                            ).also {
                                addDisposable(it)
                            }
                    }

                    else -> {

                    }
                }
            }
    }

    /**
     * Returns the same object as settingsConfigLiveData, so a value set through either name
     * reaches the same observers.
     */
    override val stationsLiveData: MutableLiveData<List<SettingsItemVO>>
        get() = settingsConfigLiveData

    /**
     * Returns stationLiveData itself, so refreshSettings also feeds favorites observers.
     */
    override val favoritesLiveData: MutableLiveData<StationVO>
        get() = stationLiveData

    /**
     * Reads the selected station, maps it on the io thread and posts it. If that fails, the error
     * is only logged and stationLiveData keeps its previous value.
     */
    override fun refreshSettings() {
        val sharperException = RxSharperException()
        getSelectedStationUseCase.getSelectedStation()
            .subscribeOn(Schedulers.io())
            .map { stationMapper.map(it) }
            .onErrorResumeNext { error: Throwable ->
                throw CompositeException(error, sharperException)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { station ->
                    stationLiveData.value = station
                },
                { throwable ->
                    timberError(throwable)
                }
            ).also {
                addDisposable(it)
            }
    }

    /**
     * The notifications LiveData changes before the write is persisted, so observers see the
     * requested state at once. A failed write is only logged and does not reset that value.
     */
    override fun updateSetting(settingEnum: SettingsEnum, enabled: Boolean) {
        when (settingEnum) {
            SettingsEnum.NOTIFICATIONS_GENERAL -> {
                notificationsLiveData.value = enabled
            }

            else -> {

            }
        }
        val sharperException = RxSharperException()
        updateSettingUseCase.updateSetting(settingEnum, enabled)
            .subscribeOn(Schedulers.io())
            .onErrorResumeNext { error: Throwable ->
                throw CompositeException(error, sharperException)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    //Nothing to do
                },
                { throwable ->
                    timberError(throwable)
                }
            ).also {
                addDisposable(it)
            }
    }

    /**
     * Returns selectedItemLiveData, so every call to setSelectedItem reaches navigation observers.
     */
    override val navigationLiveData: MutableLiveData<SettingsItemVO>
        get() = selectedItemLiveData

    /**
     * Reports a page view with a fixed path and title, then notifies comscoreManager.
     */
    override fun onViewReady() {
        launchMgr.trackPage(
            RadioPageMetrics(
                "/ajustes",
                "Configuración"
            ),
            false
        )
        comscoreManager.notifyViewEvent()
    }

    /**
     * Opens the consent preferences screen for the given activity.
     */
    override fun showPermissionDialog(activity: FragmentActivity) {
        val didomiEventListener = cmpManager.didomiEventListener
        // This listener is assigned again on every call, replacing the earlier one; when it fires,
        // it reloads both sub-setting sections.
        cmpManager.onTryOpenListener = {
            setSearchQuery(SettingsConfigEnum.NOTIFICATIONS.name)
            setSearchQuery(SettingsConfigEnum.PLAY_OPTIONS.name)
        }

        cmpManager.onCloseListener = {

        }
        // Re-registers the listener so it is attached only once
        cmpManager.didomi?.let {
            it.removeEventListener(didomiEventListener)
            it.addEventListener(didomiEventListener)
            // If cmpManager.didomi is null, nothing opens, but the listeners assigned above stay
            // in place.
            it.showPreferences(activity)
        }
    }

    /**
     * Only the legal warning and privacy policy entries map to a page address; every other entry
     * returns an empty string.
     */
    override fun getConfigLabel(selectedSettingsConfigEnum: SettingsConfigEnum): String =
        when (selectedSettingsConfigEnum) {
            SettingsConfigEnum.LEGAL_WARNING -> {
                "https://statics.example/radio/assets/legal/aviso-legal.html"
            }

            SettingsConfigEnum.POLICY_PRIVACY -> {
                "https://statics.example/radio/assets/legal/politica-de-privacidad.html"
            }

            else -> {
                ""
            }
        }

    /**
     * Builds one row for each SettingsConfigEnum entry, in declaration order. Only STATION carries
     * the station text, and only GEOLOCATION carries the flag as text, so true becomes "true"; all
     * other rows have a null value.
     */
    override fun getItemsForSection(station: String, enabled: Boolean): ArrayList<SettingsItemVO> {

        val items: ArrayList<SettingsItemVO> = arrayListOf()

        SettingsConfigEnum.entries.forEach {

            val value = when (it) {
                SettingsConfigEnum.STATION -> {
                    SettingsItemVO(it, it.icon, it.title, station)
                }

                SettingsConfigEnum.GEOLOCATION -> {
                    SettingsItemVO(it, it.icon, it.title, enabled.toString())
                }

                else -> {
                    SettingsItemVO(it, it.icon, it.title, null)
                }
            }

            items.add(value)
        }

        return items
    }

    /**
     * The id parameter comes from activity.packageName, so the link points to whichever package
     * the app is running as.
     */
    override fun handleUpdateVersionTrigger(activity: FragmentActivity) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(
            String.format("https://play.google.com/store/apps/details?id=%s", activity.packageName)
        )
        // Only the Play Store app resolves it, as on the version control screen.
        intent.setPackage("com.android.vending")
        activity.startActivity(intent)
    }

    /**
     * Returns the sub-settings LiveData, so observers of this property receive every list
     * published by configureSubSettingsItems.
     */
    override val errorLiveData: MutableLiveData<List<SubSettingVO>>
        get() = subSettingsLiveData

    /**
     * Returns the notifications state, so observers of this property receive each value set by
     * updateSetting for NOTIFICATIONS_GENERAL.
     */
    override val loadingLiveData: MutableLiveData<Boolean>
        get() = notificationsLiveData
}
