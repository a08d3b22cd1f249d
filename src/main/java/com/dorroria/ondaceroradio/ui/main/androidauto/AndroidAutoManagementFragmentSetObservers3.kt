/*
 * When a station is emitted and navData has a property id, it loads that station's programs for
 * the property through the on-demand presenter. It then starts listening to the station through
 * the main presenter. Without a property id, the emission is only logged.
 */
package com.dorroria.ondaceroradio.ui.main.androidauto

import com.dorroria.shared.entity.StationVO

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

import timber.log.Timber

internal class AndroidAutoManagementFragmentSetObservers3(
    private val fragment: AndroidAutoManagementFragment
) : Lambda<Unit>(1), Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        val it = p1 as StationVO?
        Timber.Forest.d("AUTO listenStationFromOnDemand currentPropertyVO ${fragment.navData}.currentPropertyVO stationVO $it")
        if (fragment.navData.propertyId != null) {
            fragment.onDemandStationPresenter.value.loadStationPrograms(
                fragment.navData.propertyId,
                it!!.id
            )
            fragment.mainPresenter.value.listenStation(it)
        }
    }
}
