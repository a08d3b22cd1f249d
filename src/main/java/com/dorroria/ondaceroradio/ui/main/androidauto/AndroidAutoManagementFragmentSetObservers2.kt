/*
 * Handles the favorites list in order. It sets the presenter title from a string resource, stores
 * programs built from the list in navData, builds favorite media items from the same list, and
 * broadcasts them under the highlight-detail-tabs extra with the package name.
 */
package com.dorroria.ondaceroradio.ui.main.androidauto

import android.content.Intent

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

import timber.log.Timber

internal class AndroidAutoManagementFragmentSetObservers2(
    private val fragment: AndroidAutoManagementFragment
) : Lambda<Unit>(1), Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        val it = p1 as List<StationForFavorites>?
        Timber.Forest.d("AUTO MIS PROGRAMAS last comeback favorites sendBroadcast: $it")
        fragment.homePresenter.setCurrentTitle(
            fragment.getString(2131952320)
        )
        val stationsToShow = fragment.homePresenter.buildFavoritePrograms(
            it,
        )
        // navData.programs holds the built programs, not the raw favorites list.
        fragment.navData.programs = stationsToShow

        val stationsProgramInfo = fragment.homePresenter.buildFavoriteMediaItems(
            it!!,
        )
        val intent = Intent("com.radios.ACTION_UPDATE_MEDIA_ITEMS")
        intent.putParcelableArrayListExtra(
            "ANDROID_AUTO_BROADCASTED_BROWSABLE_HIGHLIGHT_DETAIL_TABS",
            arrayListOf(*(stationsProgramInfo
                .toTypedArray()))
        )
        intent.putExtra("EXTRA_PACKAGE_NAME", fragment.requireContext().packageName)
        // requireContext throws when the fragment is not attached, whereas other observers here
        // skip the send through context?.
        fragment.requireContext().sendBroadcast(intent)
    }
}
