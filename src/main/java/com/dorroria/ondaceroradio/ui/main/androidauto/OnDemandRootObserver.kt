/*
 * Turns a non-empty on-demand root link list into browse items, working like the category observer
 * but without marking categoriesAreReady. The list is stored in offDemandProperties, where
 * PodcastTabObserver later searches it for the podcast tab. Two or more items go out in one
 * broadcast under the ALACARTA key. Exactly one item is tagged with the on-demand id as its parent
 * and opened at once through handleReceivedMediaIdParent. An empty list does nothing.
 */
package com.dorroria.ondaceroradio.ui.main.androidauto

import android.content.Intent
import android.support.v4.media.MediaMetadataCompat
import com.dorroria.shared.entity.PropertyVO
import timber.log.Timber

class OnDemandRootObserver(private val fragment: AndroidAutoManagementFragment) : Function1<List<PropertyVO?>?, Unit> {
    override fun invoke(linkList: List<PropertyVO?>?) {
        if (linkList!!.isNotEmpty()) {
            fragment.offDemandProperties.list = linkList

            var items = fragment.mHomePresenter!!.buildPropertyItems((linkList as List<PropertyVO>))
            // Each loop step keeps exactly one item, so the size is still 1 after the rebuild and
            // the two checks below stay mutually exclusive.
            if (items.size == 1) {
                val iterator: MutableIterator<MediaMetadataCompat> = items.iterator()
                val newList = mutableListOf<MediaMetadataCompat>()
                while (iterator.hasNext()) {
                    val item = iterator.next()
                    val itemWithFilledParent = MediaMetadataCompat.Builder(item)
                    itemWithFilledParent.putString("METADATA_KEY_ALBUM_PARENT_MEDIA", fragment.mBrowseTreeConfigProvider.getOnDemandId())
                    newList.add(itemWithFilledParent.build())
                }
                items = newList.toCollection(ArrayList())
            }

            if (items.size > 1) {
                val broadcastIntent = Intent("com.radios.ACTION_UPDATE_MEDIA_ITEMS")
                Timber.d("AUTO comeback ONDEMAND root number of items: ${items.size}")
                broadcastIntent.putParcelableArrayListExtra("ANDROID_AUTO_BROADCASTED_ALACARTA", items)
                broadcastIntent.putExtra("EXTRA_PACKAGE_NAME", fragment.requireContext().packageName)
                fragment.context?.sendBroadcast(broadcastIntent)
            }

            if (items.size == 1) {
                Timber.d("AUTO comeback root tab onDemand request again to bridge single choice list ${items[0].getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)}")
                // parentMediaId is set first so that the folder observers add this parent to the
                // items they broadcast next.
                fragment.parentMediaId = fragment.mBrowseTreeConfigProvider.getOnDemandId()
                fragment.handleReceivedMediaIdParent(items[0].getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID),"")
            }
        }
    }
}
