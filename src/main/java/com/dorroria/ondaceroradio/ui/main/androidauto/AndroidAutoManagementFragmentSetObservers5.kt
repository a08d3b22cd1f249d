/*
 * Forwards a selected station to the main presenter's setSelectedStation after logging it. A null
 * emission is logged and goes no further.
 */
package com.dorroria.ondaceroradio.ui.main.androidauto

import com.dorroria.shared.entity.StationVO

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

import timber.log.Timber

internal class AndroidAutoManagementFragmentSetObservers5(
    private val fragment: AndroidAutoManagementFragment
) : Lambda<Unit>(1), Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        val it = p1 as StationVO?
        Timber.Forest.d("AUTO last getSelectedStation stationVO: $it")
        it?.let { stationVO ->
            fragment.mainPresenter.value.setSelectedStation(stationVO)
        }
    }
}
