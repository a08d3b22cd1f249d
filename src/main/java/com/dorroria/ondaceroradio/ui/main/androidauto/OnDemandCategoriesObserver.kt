/*
 * Turns a non-empty category list into browse items. It stores the list, marks categoriesAreReady
 * and builds one metadata item per category. Two or more items go out in a single broadcast. A
 * single item instead gets the on-demand id as its parent and is opened directly through
 * handleReceivedMediaIdParent, so the car skips a one-entry level. An empty list does nothing.
 */
package com.dorroria.ondaceroradio.ui.main.androidauto

import android.content.Intent
import android.support.v4.media.MediaMetadataCompat
import com.dorroria.shared.entity.PropertyVO
import timber.log.Timber

class OnDemandCategoriesObserver(private val fragment: AndroidAutoManagementFragment) : Function1<List<PropertyVO?>?, Unit> {
    override fun invoke(categories: List<PropertyVO?>?) {
        if (categories!!.isNotEmpty()){
            Timber.d("AUTO getOnDemandViewPagerCategories received ${categories.size} items")
            fragment.offDemandProperties.list = categories
            // Setting true here is what lets PodcastTabObserver, attached to categoriesAreReady,
            // look up the podcast tab.
            fragment.categoriesAreReady.value = Pair(categories, true)
            var items = fragment.mHomePresenter!!.buildPropertyItems((categories as List<PropertyVO>))
            // The loop rebuilds each item with the parent key and keeps the count unchanged. For
            // example, one category yields one copy carrying the on-demand id, so the size is
            // still 1 and only the last check below runs.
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
                // parentMediaId is set before the call so that the folder results that follow can
                // attach this parent to their items.
                fragment.parentMediaId = fragment.mBrowseTreeConfigProvider.getOnDemandId()
                fragment.handleReceivedMediaIdParent(items[0].getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID),"")
            }
        }
    }
}
