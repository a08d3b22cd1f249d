/*
 * Reacts to an emitted list of station program info in four steps. It builds full program media
 * items, tags them with parent media metadata when a parent id is set, stores the raw list on
 * navData, and broadcasts the items under the highlight-detail-tabs extra.
 */
package com.dorroria.ondaceroradio.ui.main.androidauto

import android.content.Intent

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

import timber.log.Timber

internal class AndroidAutoManagementFragmentSetObservers15(
    private val fragment: AndroidAutoManagementFragment
) : Lambda<Unit>(1), Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        val it = p1 as List<StationProgramsInfo>?
        var items = fragment.homePresenter.buildFullProgramMediaItems(it!!)
        // parentMediaId is non-empty after the program detail observer meets a single item and
        // records that item's parent, so those items then carry the parent metadata.
        if (fragment.parentMediaId.isNotEmpty()) {
            items = fragment.addParentMediaToMetadata(items)
        }
        fragment.navData.programs = it
        val intent = Intent("com.radios.ACTION_UPDATE_MEDIA_ITEMS")
        Timber.Forest.d("AUTO comeback to refresh fullprograms sendBroadcast : ${items.size}")
        intent.putParcelableArrayListExtra(
            "ANDROID_AUTO_BROADCASTED_BROWSABLE_HIGHLIGHT_DETAIL_TABS",
            arrayListOf(*items.toTypedArray())
        )
        intent.putExtra("EXTRA_PACKAGE_NAME", fragment.requireContext().packageName)
        fragment.context?.sendBroadcast(intent)
    }
}
