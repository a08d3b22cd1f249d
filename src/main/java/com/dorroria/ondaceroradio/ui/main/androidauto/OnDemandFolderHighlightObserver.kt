/*
 * Builds browse items from a non-empty program list and adds parent metadata when parentMediaId is
 * set. It then broadcasts the items under the highlight detail key together with the package name.
 * An empty list sends nothing.
 */
package com.dorroria.ondaceroradio.ui.main.androidauto

import android.content.Intent
import android.support.v4.media.MediaMetadataCompat
import com.dorroria.shared.entity.ProgramVO
import timber.log.Timber

class OnDemandFolderHighlightObserver(private val fragment: AndroidAutoManagementFragment) : Function1<List<ProgramVO?>?, Unit> {
    override fun invoke(p1: List<ProgramVO?>?) {
        val itemsFiltered = p1!!
        if (itemsFiltered.isNotEmpty()) {
            Timber.d("AUTO comeback ONDEMAND sublevel folder programs of items: ${itemsFiltered.size}")

            // A null section title is passed here, whereas the no-highlight observer passes a
            // string resource.
            var items: List<MediaMetadataCompat> = fragment.mHomePresenter!!.buildProgramItems(null, itemsFiltered)

            // The root and category observers set parentMediaId when they open a single category
            // directly.
            if (fragment.parentMediaId.isNotEmpty()) {
                items = fragment.addParentMediaToMetadata(items)
            }
            val broadcastIntent = Intent("com.radios.ACTION_UPDATE_MEDIA_ITEMS")
            broadcastIntent.putParcelableArrayListExtra("ANDROID_AUTO_BROADCASTED_BROWSABLE_HIGHLIGHT_DETAIL_TABS",
                    ArrayList(items)
            )
            broadcastIntent.putExtra("EXTRA_PACKAGE_NAME", fragment.requireContext().packageName)
            fragment.requireContext().sendBroadcast(broadcastIntent)
        }
    }
}
