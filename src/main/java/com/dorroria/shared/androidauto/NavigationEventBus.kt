/*
 * Holds one app-wide LiveData stream of navigation requests, such as opening a station's schedule.
 */
package com.dorroria.shared.androidauto

import androidx.lifecycle.MutableLiveData

import com.dorroria.shared.entity.StationVO

object NavigationEventBus {
    sealed class NavigationEvent {
        object Unknown : NavigationEvent()
        data class OpenSchedule(public val station: StationVO) : NavigationEvent()

    }

    val navigationEvents = MutableLiveData<NavigationEvent?>()
}
