package com.dorroria.ondaceroradio.ui.stationselector

import androidx.lifecycle.MutableLiveData
import com.dorroria.ondaceroradio.ui.main.DeferredAction
import com.dorroria.shared.entity.StationVO

/**
 * Drives station loading for the station selector screen.
 */
interface StationSelectorPresenter {

    /**
     * Loading flag; the screen observes it to show or hide its progress state.
     */
    fun getStationsData(): MutableLiveData<Boolean>
    /**
     * completion runs once after the loading time unless a station selection is made first.
     */
    fun locationLoadingTimer(completion: () -> Unit)
    fun resetStations()
    fun setLoading(isLoading: Boolean)

    fun initFromSettings(startPlayback: Boolean)
    fun updateSelectedStation(
        station: StationVO,
        shouldStore: Boolean,
        completion: DeferredAction
    )
}
