package com.dorroria.ondaceroradio.ui.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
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
    fun loadSelectedStation(autoPlay: Boolean, wifiPlay: Boolean)
    fun loadAutoPlaySetting()
    fun loadWifiPlaySetting()
    fun updateWifiPlay(wifiPlay: Boolean)
    fun audioEnabledData(): LiveData<Boolean>
    fun refreshSignal()
}
