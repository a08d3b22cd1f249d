package com.dorroria.ondaceroradio.ui.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dorroria.ondaceroradio.entity.SettingsItemVO
import com.dorroria.shared.entity.LiveItemVO
import com.dorroria.shared.entity.LiveVO
import com.dorroria.shared.entity.StationVO

/**
 * settingLive carries setting lookups and signalLive the current live, both typed Any; stationLive
 * carries the selected station.
 */
interface SignalPresenter {
    val signalLive: MutableLiveData<Any>
    val stationLive: MutableLiveData<StationVO>
    val settingLive: MutableLiveData<Any>

    fun setCurrentLive(currentLive: LiveVO)
    fun isPlayAllowed(): Boolean
    fun setPlayAllowed(playAllowed: Boolean)
    /** [setPlayAllowed] under the name the home's play actions call. */
    fun setPlayRequested(playRequested: Boolean) = setPlayAllowed(playRequested)
    fun loadSelectedStation(autoPlay: Boolean, wifiPlay: Boolean)
    fun loadAutoPlaySetting()
    fun loadWifiPlaySetting()
    fun updateWifiPlay(wifiPlay: Boolean)
    fun audioEnabledData(): LiveData<Boolean>
    fun refreshSignal()

    /**
     * The AUTO_PLAY value paired with the first current live item (null when there is none).
     */
    val onlyWifiLiveAutoPlay: LiveData<Pair<Boolean, LiveItemVO?>>

    fun setOnlyWifiAudio(items: List<SettingsItemVO>)

    fun updateWifiReproductionSetting(value: Boolean) = updateWifiPlay(value)

    /** The selected station, as the section screen reads it. */
    val selectedStation: MutableLiveData<StationVO>
        get() = stationLive

    /** Loads the selected station again when [firstSetup] or [noMediaItems] is set. */
    fun updateSignal(firstSetup: Boolean, noMediaItems: Boolean) = loadSelectedStation(firstSetup, noMediaItems)

    /** The selected station, as the program screen observes it. */
    fun signalState(): LiveData<StationVO> = stationLive

    fun updateLive(live: LiveVO) = setCurrentLive(live)

    /** The play-allowed flag as LiveData, posted by each setPlayAllowed. */
    fun getPlayingLiveData(): LiveData<Boolean>
}
