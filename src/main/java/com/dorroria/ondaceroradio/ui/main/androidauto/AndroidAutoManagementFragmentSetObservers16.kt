/*
 * Turns an emitted program into detail media items and acts on how many there are. With several
 * items it broadcasts them under the highlight-detail-tabs extra. With exactly one, it records
 * that item's parent media id and asks the fragment to resolve the item's media id instead. With
 * none it does nothing.
 */
package com.dorroria.ondaceroradio.ui.main.androidauto

import android.content.Intent
import android.support.v4.media.MediaMetadataCompat

import com.dorroria.shared.entity.ProgramVO

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

import timber.log.Timber

internal class AndroidAutoManagementFragmentSetObservers16(
    private val fragment: AndroidAutoManagementFragment
) : Lambda<Unit>(1), Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        val it = p1 as ProgramVO?
        var mediaItems = fragment.homePresenter.buildProgramDetailMediaItems(it!!)
        if (mediaItems.size == 1) {
            // A single item is not broadcast; its parent is requested again instead
            Timber.Forest.d("solo está el item ${mediaItems[0].getString(MediaMetadataCompat.METADATA_KEY_TITLE)} y no lo mando, pido de nuevo")
            // parentMediaId must be stored before the request, because the full-programs observer
            // adds parent metadata only when this id is non-empty.
            fragment.parentMediaId = mediaItems[0].getString(
                "METADATA_KEY_ALBUM_PARENT_MEDIA"
            )
            fragment.handleReceivedMediaIdParent(
                mediaItems[0].getString(
                    MediaMetadataCompat.METADATA_KEY_MEDIA_ID
                ), ""
            )
        } else if (mediaItems.size > 1) {
            val intent = Intent("com.radios.ACTION_UPDATE_MEDIA_ITEMS")
            Timber.Forest.d("AUTO comeback to refresh sendBroadcast : $mediaItems")
            // The list is passed without copying, so buildProgramDetailMediaItems has to return an
            // ArrayList of parcelable items, as putParcelableArrayListExtra requires.
            intent.putParcelableArrayListExtra(
                "ANDROID_AUTO_BROADCASTED_BROWSABLE_HIGHLIGHT_DETAIL_TABS",
                mediaItems
            )
            intent.putExtra("EXTRA_PACKAGE_NAME", fragment.requireContext().packageName)
            fragment.context?.sendBroadcast(intent)
        }
    }
}
