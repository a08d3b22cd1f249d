/*
 * Builds browse items from a non-empty program list under the no-highlight section title. It
 * broadcasts them under the no-highlight detail key together with the package name. Unlike the
 * highlight observer, it adds no parent metadata, and an empty list sends nothing.
 */
package com.dorroria.ondaceroradio.ui.main.androidauto

import android.content.Intent
import com.dorroria.ondaceroradio.R
import com.dorroria.shared.entity.ProgramVO
import timber.log.Timber

class OnDemandFolderNoHighlightObserver(private val fragment: AndroidAutoManagementFragment) : Function1<List<ProgramVO?>?, Unit> {
    override fun invoke(p1: List<ProgramVO?>?) {
        val itemsFiltered = p1!!
        if (itemsFiltered.isNotEmpty()) {
            Timber.d("AUTO comeback ONDEMAND sublevel folder programs of items NO highlight: ${itemsFiltered.size}")

            val itemsFolder = fragment.mHomePresenter!!.buildProgramItems(fragment.getString(R.string.android_auto_browsable_no_highlight_section), itemsFiltered)
            val broadcastIntent = Intent("com.radios.ACTION_UPDATE_MEDIA_ITEMS")
            // The items are copied into an ArrayList because putParcelableArrayListExtra only
            // accepts that type.
            broadcastIntent.putParcelableArrayListExtra("ANDROID_AUTO_BROADCASTED_BROWSABLE_NO_HIGHLIGHT_DETAIL_TABS",
                    ArrayList(itemsFolder)
            )
            broadcastIntent.putExtra("EXTRA_PACKAGE_NAME", fragment.requireContext().packageName)
            fragment.requireContext().sendBroadcast(broadcastIntent)
        }
    }
}
