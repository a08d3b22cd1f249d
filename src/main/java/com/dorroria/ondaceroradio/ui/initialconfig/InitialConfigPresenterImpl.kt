/*
 * Runs the first-run configuration logic as a Koin ViewModel. Each save builds a use-case
 * Completable on the io scheduler and wraps any error together with an RxSharperException created
 * at the call site. It then switches to the main thread, calls the success callback, or on error
 * sets loading to false. Every subscription goes through addDisposable, so updateLoading(true)
 * cancels all of them at once. Screen changes go to the activity through navigationLiveData.
 */
package com.dorroria.ondaceroradio.ui.initialconfig

import androidx.lifecycle.MutableLiveData
import app.initialconfig2.StartUpAudioCallback
import com.dorroria.ondaceroradio.mapper.StationMapper
import com.dorroria.ondaceroradio.metrics.comscore.ComscoreManager
import com.dorroria.ondaceroradio.metrics.launch.OndaCeroLaunchMgr
import com.dorroria.ondaceroradio.usecase.entity.SettingsEnum
import com.dorroria.ondaceroradio.usecase.extension.RxSharperException
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.UpdateLoggedUserUseCase
import com.dorroria.ondaceroradio.usecase.usecase.settings.CreateSettingUseCase
import com.dorroria.ondaceroradio.usecase.usecase.station.SaveSelectedStationUseCase
import com.dorroria.shared.entity.StationVO
import com.dorroria.shared.metrics.launch.entity.RadioPageMetrics
import com.dorroria.shared.ui.BasePresenter
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.exceptions.CompositeException
import java.util.concurrent.TimeUnit

class InitialConfigPresenterImpl(
    @JvmField val createSettingUseCase: CreateSettingUseCase,
    @JvmField val updateLoggedUserUseCase: UpdateLoggedUserUseCase,
    @JvmField val saveSelectedStationUseCase: SaveSelectedStationUseCase,
    @JvmField val stationMapper: StationMapper,
    @JvmField val launchMgr: OndaCeroLaunchMgr,
    @JvmField val comscoreManager: ComscoreManager
) : BasePresenter(), InitialConfigPresenter {

    /**
     * Set by markConfigSeen and never reset in this class.
     */
    @JvmField
    var configDone = false

    override fun trackNotificationsPage() {
        // This page is the only one tracked with true as the second argument. The other three
        // pages pass false.
        launchMgr.trackPage(RadioPageMetrics("/activar-notificaciones", "Notificaciones"), true)
        comscoreManager.notifyViewEvent()
    }

    override fun storeNotificationsSetting(notificationsON: Boolean, onCompleted: () -> Unit) {
        val completable =
            createSettingUseCase.execute(SettingsEnum.NOTIFICATIONS_GENERAL, notificationsON)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        // Errors are rethrown together with an exception created at this call site
        val sharperException = RxSharperException()
        addDisposable(
            completable
                .onErrorResumeNext { error: Throwable -> throw CompositeException(error, sharperException) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onCompleted() }, { updateLoading(false) })
        )
    }

    /**
     * Unlike the other saves, the callback here is a StartUpAudioCallback object rather than a
     * lambda.
     */
    override fun completeInitialConfig(onCompleted: StartUpAudioCallback) {
        val completable =
            updateLoggedUserUseCase.execute()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        // Errors are rethrown together with an exception created at this call site
        val sharperException = RxSharperException()
        // The callback is invoked only after the logged user update
        // completes.
        addDisposable(
            completable
                .onErrorResumeNext { error: Throwable -> throw CompositeException(error, sharperException) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onCompleted.invoke() }, { updateLoading(false) })
        )
    }


    override fun trackStationSelectorPage() {
        launchMgr.trackPage(RadioPageMetrics("/seleccionar-emisora", "Emisora"), false)
        comscoreManager.notifyViewEvent()
    }

    override fun trackLocationPage() {
        launchMgr.trackPage(RadioPageMetrics("/geolocalizacion", "Geolocalizacion"), false)
        comscoreManager.notifyViewEvent()
    }

    override fun locationLoadingTimer(onTimeout: () -> Unit) {
        // Fires after 5000 ms. For example, a call followed by updateLoading(true) within those 5
        // seconds cancels the timer, and onTimeout never runs.
        val completable = Completable.timer(5000, TimeUnit.MILLISECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
        // Errors are rethrown together with an exception created at this call site
        val sharperException = RxSharperException()
        addDisposable(completable
            .onErrorResumeNext { error: Throwable -> throw CompositeException(error, sharperException) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onTimeout.invoke() }, {})
        )
    }

    override fun trackStartupAudioPage() {
        launchMgr.trackPage(RadioPageMetrics("/opciones-reproduccion", "Autoreproduccion"), false)
        comscoreManager.notifyViewEvent()
    }

    override fun storeStartupAudioSetting(startupAudioON: Boolean, onCompleted: () -> Unit) {
        val completable =
            createSettingUseCase.execute(SettingsEnum.AUTO_PLAY, startupAudioON)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        // Errors are rethrown together with an exception created at this call site
        val sharperException = RxSharperException()
        addDisposable(
            completable
                .onErrorResumeNext { error: Throwable -> throw CompositeException(error, sharperException) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onCompleted() }, { updateLoading(false) })
        )
    }


    /**
     * LiveData.setValue must be called on the main thread. Observers get only the latest value, so
     * two quick calls before delivery skip the first one.
     */
    override fun navigateTo(navigation: InitialConfigNavigationEnum) {
        navigationLiveData.value = navigation
    }

    override fun markConfigSeen() {
        configDone = true
    }

    override fun storeSelectedStation(station: StationVO, onCompleted: () -> Unit) {
        val completable =
            saveSelectedStationUseCase.execute(
                stationMapper.toStationBO(station)
            )
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        // Errors are rethrown together with an exception created at this call site
        val sharperException = RxSharperException()
        addDisposable(
            completable
                .onErrorResumeNext { error: Throwable -> throw CompositeException(error, sharperException) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onCompleted() }, { updateLoading(false) })
        )
    }



    /**
     * Clearing happens before the new value is published. Every save and timer still pending
     * through addDisposable is dropped, so its callback never runs.
     */
    override fun updateLoading(loading: Boolean) {
        if (loading) {
            disposables.clear()
        }
        loadingLiveData.value = loading
    }

    /**
     * Starts as false, so observers see "not loading" before any call.
     */
    override val loadingLiveData = MutableLiveData(false)

    /**
     * Has no initial value, so the activity's observer gets nothing until navigateTo is first
     * called.
     */
    override val navigationLiveData = MutableLiveData<InitialConfigNavigationEnum>()

    companion object {}

    /**
     * The four steps the activity can be told to show.
     */
    enum class InitialConfigNavigationEnum {
        NOTIFICATIONS_CONFIG, LOCATION_PERMISSIONS, STATION_CONFIG, STARTUP_AUDIO_CONFIG
    }

}
