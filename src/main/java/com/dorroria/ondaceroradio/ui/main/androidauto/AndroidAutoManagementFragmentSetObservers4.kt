/*
 * Handles a triple of program, program list and station, of which only the program list is used.
 * It restores the title from navData and builds station program media items under a
 * string-resource header. It then broadcasts them under the local-station refresh extra with the
 * package name.
 */
package com.dorroria.ondaceroradio.ui.main.androidauto

import android.content.Intent

import com.dorroria.shared.entity.ProgramVO

import kotlin.Triple
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

import timber.log.Timber

internal class AndroidAutoManagementFragmentSetObservers4(
    private val fragment: AndroidAutoManagementFragment
) : Lambda<Unit>(1), Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        val it = p1 as Triple<ProgramVO, List<ProgramVO>, StationCP>
        Timber.Forest.d("AUTO last stationProgramsInfo size ************************: ${it.second.size}")

        // navData.title must already be set when this emission arrives.
        fragment.homePresenter.setCurrentTitle(fragment.navData.title!!)

        val stationsToShow = fragment.homePresenter.buildStationProgramMediaItems(
            fragment.getString(2131951710),
            it.second
        )

        val intent = Intent("com.radios.ACTION_UPDATE_MEDIA_ITEMS")
        intent.putParcelableArrayListExtra(
            "ANDROID_AUTO_BROADCASTED_CLICKED_PENDING_REEFRESH_LOCAL_STATION",
            arrayListOf(*(stationsToShow.toTypedArray()))
        )
        intent.putExtra("EXTRA_PACKAGE_NAME", fragment.requireContext().packageName)
        // Sent through requireContext, so this observer must run while the fragment is attached.
        fragment.requireContext().sendBroadcast(intent)
    }
}
