package com.dorroria.ondaceroradio.ui.schedule

import androidx.lifecycle.MutableLiveData

interface SchedulePresenter {

    /**
     * Holds the mapped schedule, or an empty list after a failed load.
     */
    val scheduleLiveData: MutableLiveData<Any>

    fun trackPageView()
    fun loadSchedule(stationId: String)
}
