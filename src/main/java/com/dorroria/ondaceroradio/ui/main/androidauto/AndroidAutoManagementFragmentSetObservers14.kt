/*
 * Plays the station a user selected: the emitted StationVO is logged, then passed to the audio
 * service manager's playStation together with the host activity and a true flag.
 */
package com.dorroria.ondaceroradio.ui.main.androidauto

import com.dorroria.shared.entity.StationVO

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

import timber.log.Timber

internal class AndroidAutoManagementFragmentSetObservers14(
    private val fragment: AndroidAutoManagementFragment
) : Lambda<Unit>(1), Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        val it = p1 as StationVO?
        Timber.Forest.d("AUTO user getStationSelected : $it pending to play live station")
        fragment.audioServiceManager
            .playStation(it!!, fragment.activity, true)
    }
}
