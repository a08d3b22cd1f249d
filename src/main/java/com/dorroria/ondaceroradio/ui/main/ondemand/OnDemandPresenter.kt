/*
 * Contract between the on-demand screen and its presenter: load requests go in, and the tab list
 * and updated local tab come out as LiveData.
 */
package com.dorroria.ondaceroradio.ui.main.ondemand

import androidx.lifecycle.MutableLiveData
import com.dorroria.shared.entity.PropertyVO
import com.dorroria.shared.entity.StationVO

interface OnDemandPresenter {
    fun loadTabs(force: Boolean)
    fun updateLocalTab(stationVO: StationVO)

    val tabsLiveData: MutableLiveData<List<PropertyVO>>
    val localTabLiveData: MutableLiveData<PropertyVO>
}
