/*
 * The contract between the station picker view and its presenter: the view triggers loading,
 * filtering and selection, and observes the results through five LiveData holders typed as Any?,
 * whose contents callers must cast.
 */
package com.dorroria.ondaceroradio.ui.customview.selectstationview

import androidx.lifecycle.MutableLiveData
import com.dorroria.shared.entity.StationVO

interface SelectStationPresenter {
    fun setAutoSelectEnabled(enabled: Boolean)
    fun getStationsLiveData(): MutableLiveData<Any?>
    fun getSelectedStationLiveData(): MutableLiveData<Any?>
    fun filterStations(filterInput: String)
    fun getFilteredStationsLiveData(): MutableLiveData<Any?>
    fun selectStation(stationVO: StationVO)
    fun requestStationsNear(latitude: Double, longitude: Double, hasLocationPermissions: Boolean)
    fun getNearbyStationsLiveData(): MutableLiveData<Any?>
    fun requestStations()
    fun getFilterInputLiveData(): MutableLiveData<Any?>
}
