package com.dorroria.ondaceroradio.ui.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dorroria.shared.entity.LiveVO

/**
 * settingLive carries setting lookups, while signalLive and stationLive carry the current live and
 * the selected station, all typed Any.
 */
interface SignalPresenter {
    val signalLive: MutableLiveData<Any>
    val stationLive: MutableLiveData<Any>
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
