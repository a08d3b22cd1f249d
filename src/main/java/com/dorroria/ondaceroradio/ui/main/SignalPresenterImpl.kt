/*
 * Holds the selected station, the current live, and the auto-play and Wi-Fi-play settings,
 * exposing each as LiveData for views to observe. Settings are read through
 * findSettingConfiguration, which looks the setting up on the IO scheduler, maps it with
 * settingsMapper and posts on the main thread. Each result goes to settingLive. WIFI_PLAY results
 * also go to wifiPlayLiveData, and AUTO_PLAY results publish currentLive and the auto-play pair.
 * setCurrentLive must run before loadAutoPlaySetting for the pair to carry a live item. The error
 * callbacks in these subscriptions do nothing, so a failed call leaves every LiveData unchanged.
 */
package com.dorroria.ondaceroradio.ui.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dorroria.ondaceroradio.mapper.StationMapper
import com.dorroria.ondaceroradio.usecase.entity.SettingsEnum
import com.dorroria.ondaceroradio.usecase.extension.RxSharperException
import com.dorroria.ondaceroradio.usecase.usecase.settings.FindSettingUseCase
import com.dorroria.ondaceroradio.usecase.usecase.settings.UpdateSettingUseCase
import com.dorroria.ondaceroradio.usecase.usecase.station.GetSelectedStationUseCase
import com.dorroria.ondaceroradio.entity.SettingsItemVO
import com.dorroria.shared.entity.LiveItemVO
import com.dorroria.shared.entity.LiveVO
import com.dorroria.shared.entity.StationVO
import com.dorroria.shared.mapper.SettingsMapper
import com.dorroria.shared.ui.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.exceptions.CompositeException
import io.reactivex.schedulers.Schedulers

class SignalPresenterImpl(
    private val getSelectedStationUseCase: GetSelectedStationUseCase,
    private val stationMapper: StationMapper,
    private val updateSettingUseCase: UpdateSettingUseCase,
    private val findSettingUseCase: FindSettingUseCase,
    val settingsMapper: SettingsMapper
) : BasePresenter(), SignalPresenter {
    /**
     * Set only when an AUTO_PLAY lookup succeeds, and then to currentLive, which may still be
     * null.
     */
    override val signalLive = MutableLiveData<Any>()
    override val stationLive = MutableLiveData<StationVO>()
    override val settingLive = MutableLiveData<Any>()
    /**
     * The stored WIFI_PLAY value, set by each WIFI_PLAY lookup.
     */
    val wifiPlayLiveData = MutableLiveData<Boolean>()

    /**
     * False until setPlayAllowed is called; playingLiveData mirrors it but holds no value before
     * the first call.
     */
    private var playAllowed = false
    private var currentLive: LiveVO? = null

    /**
     * The live set by setCurrentLive, read when the AUTO_PLAY value is paired with its first item.
     */
    val live: LiveVO?
        get() = currentLive

    val autoPlayLiveData = MutableLiveData<Pair<Boolean, LiveItemVO?>>()

    override val onlyWifiLiveAutoPlay: LiveData<Pair<Boolean, LiveItemVO?>>
        get() = autoPlayLiveData

    /**
     * The settings list only triggers a new WIFI_PLAY lookup, so audioEnabledData shows the stored
     * value next to it.
     */
    override fun setOnlyWifiAudio(items: List<SettingsItemVO>) {
        loadWifiPlaySetting()
    }

    override fun setCurrentLive(currentLive: LiveVO) {
        this.currentLive = currentLive
    }

    override fun isPlayAllowed() = playAllowed

    override fun setPlayAllowed(playAllowed: Boolean) {
        this.playAllowed = playAllowed
        // Assigning value calls LiveData.setValue, so setPlayAllowed must be called on the main
        // thread.
        playingLiveData.value = playAllowed
    }

    val playingLiveData = MutableLiveData<Boolean>()

    override fun getPlayingLiveData(): LiveData<Boolean> = playingLiveData

    override fun loadSelectedStation(autoPlay: Boolean, wifiPlay: Boolean) {
        // The flags only gate the load and are not passed on. (false, false) does nothing, while
        // (true, false), (false, true) and (true, true) all load the same station.
        if (wifiPlay || autoPlay) {
            // map follows subscribeOn, so the mapping runs on the IO thread that emits the
            // station.
            val mappedStation = getSelectedStationUseCase.getSelectedStation()
                .subscribeOn(Schedulers.io())
                .map(stationMapper::map)
            // Attaches the subscription site's stack trace to stream errors
            val sharperException = RxSharperException()
            addDisposable(
                mappedStation
                    .onErrorResumeNext { error: Throwable -> throw CompositeException(error, sharperException) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { stationLive.setValue(it) },
                        { }
                    )
            )
        }
    }

    override fun loadAutoPlaySetting() {
        findSettingConfiguration(SettingsEnum.AUTO_PLAY)
    }

    override fun loadWifiPlaySetting() {
        findSettingConfiguration(SettingsEnum.WIFI_PLAY)
    }

    override fun audioEnabledData(): LiveData<Boolean> = wifiPlayLiveData

    /**
     * Reads WIFI_PLAY again, so audioEnabledData shows a value changed elsewhere (for example in
     * the settings screen).
     */
    override fun refreshSignal() {
        loadWifiPlaySetting()
    }

    fun onSignalActionCompleted() {
        loadWifiPlaySetting()
    }

    /**
     * After the update succeeds, WIFI_PLAY is read back, so wifiPlayLiveData shows the stored
     * value rather than the argument. A failed update posts nothing.
     */
    override fun updateWifiPlay(wifiPlay: Boolean) {
        addDisposable(
            updateSettingUseCase.update(SettingsEnum.WIFI_PLAY, wifiPlay)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { loadWifiPlaySetting() },
                    { }
                )
        )
    }

    /**
     * Each call starts its own lookup. When several run at once, settingLive ends up holding
     * whichever result reaches the main thread last.
     */
    fun findSettingConfiguration(settingEnum: SettingsEnum) {
        val mappedSetting = findSettingUseCase.find(settingEnum)
            .subscribeOn(Schedulers.io())
            .map { settingsMapper.toSettingsVO(it) }
        // Attaches the subscription site's stack trace to stream errors
        val sharperException = RxSharperException()
        addDisposable(
            mappedSetting
                .onErrorResumeNext { error: Throwable -> throw CompositeException(error, sharperException) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        settingLive.setValue(it)
                        if (settingEnum == SettingsEnum.WIFI_PLAY) {
                            // Only WIFI_PLAY feeds wifiPlayLiveData, so audioEnabledData stays
                            // empty until the first WIFI_PLAY lookup succeeds.
                            wifiPlayLiveData.setValue(it.value)
                        }
                        // Only the auto-play lookup publishes currentLive and the auto-play pair,
                        // and only after settingLive has been updated.
                        if (settingEnum == SettingsEnum.AUTO_PLAY) {
                            signalLive.setValue(currentLive)
                            // The second element is the live's first current item. For example,
                            // with AUTO_PLAY true and a live whose current list is empty or null,
                            // or with no live set, the pair is (true, null).
                            autoPlayLiveData.setValue(Pair(it.value, currentLive?.current?.getOrNull(0)))
                        }
                    },
                    {}
                )
        )
    }
}
