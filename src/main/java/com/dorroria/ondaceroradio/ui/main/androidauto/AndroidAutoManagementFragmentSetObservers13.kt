/*
 * Handles an emitted station list by storing it on the fragment's navigation data, turning it into
 * station media items through the home presenter, and broadcasting them. The items go out under
 * the ANDROID_AUTO_BROADCASTED_STATIONS extra, tagged with the app's package name.
 */
package com.dorroria.ondaceroradio.ui.main.androidauto

import android.content.Intent

import com.dorroria.shared.entity.StationVO

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

import timber.log.Timber

internal class AndroidAutoManagementFragmentSetObservers13(
    private val fragment: AndroidAutoManagementFragment
) : Lambda<Unit>(1), Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        val it = p1 as List<StationVO>?
        fragment.navData.stations = it
        Timber.Forest.d("AUTO getStationsList : $it")
        // Items are built only when the fragment has a context. Without one, stationsToShow stays
        // null and the later context-guarded broadcast is skipped.
        val stationsToShow =
            fragment.context?.let { context -> fragment.homePresenter.buildStationMediaItems(context, it!!) }
        val intent = Intent("com.radios.ACTION_UPDATE_MEDIA_ITEMS")
        Timber.Forest.d("AUTO getStationsList to refresh sendBroadcast : ${stationsToShow?.size}")
        // A null item list is sent as an empty ArrayList, so the extra itself is never null.
        intent.putParcelableArrayListExtra(
            "ANDROID_AUTO_BROADCASTED_STATIONS",
            arrayListOf(*(stationsToShow
                ?.toTypedArray()
                ?: emptyArray()))
        )
        intent.putExtra("EXTRA_PACKAGE_NAME", fragment.context?.packageName)
        fragment.context?.sendBroadcast(intent)
    }
}
