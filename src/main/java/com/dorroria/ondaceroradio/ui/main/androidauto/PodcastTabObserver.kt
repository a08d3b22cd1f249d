/*
 * Once categories are ready, finds the property whose path is "/podcast" and, while a load is
 * pending, loads its programs and merges them with the home highlights. mediatorLiveData holds a
 * Triple with programs in the first slot and highlights in the second. Each source update replaces
 * its own slot and keeps the other. When programs exist, the mediator's observer broadcasts twice
 * per update: first the programs with a separator, then programs, separator and highlights
 * together. loadPending is cleared before the setup, so the chain is built once per pending load.
 */
package com.dorroria.ondaceroradio.ui.main.androidauto

import android.content.Intent
import android.support.v4.media.MediaMetadataCompat
import com.dorroria.shared.entity.PropertyVO
import timber.log.Timber

class PodcastTabObserver(private val fragment: AndroidAutoManagementFragment) : Function1<Pair<List<PropertyVO?>?, Boolean>?, Unit> {
    override fun invoke(readyPair: Pair<List<PropertyVO?>?, Boolean>?) {
        val isReady = readyPair!!.second
        if (isReady) {
            // offDemandProperties.list is filled by the root and category observers. A missing
            // list or no matching path leaves podcastTab null, and nothing happens.
            val podcastTab: PropertyVO? = if (fragment.offDemandProperties.list != null)
                fragment.offDemandProperties.list!!.firstOrNull { it?.path == "/podcast" }
            else
                null
            Timber.d("AUTO observeDataForHomePodcastProgramComposed podcastTab $podcastTab")
            if (podcastTab != null && fragment.loadPending) {
                Timber.d("AUTO observeDataForHomePodcastProgramComposed podcastTab 1")
                fragment.loadPending = false
                val medLiveData = fragment.mediatorLiveData
                // The wiring is skipped while the mediator already has active observers, so
                // sources and observers are not added a second time.
                if (!medLiveData.hasActiveObservers()) {
                    if (fragment.categoriesAreReady.hasObservers()) {
                        // The old sources are removed first because MediatorLiveData.addSource
                        // throws if a source already added is added again with a different
                        // observer.
                        medLiveData.removeSource(fragment.mOnDemandProgramsPresenter!!.getProgramsLiveData())
                        medLiveData.removeSource(fragment.mHomePresenter!!.getHighlightsLiveData())
                        Timber.d("AUTO removeSource observeDataCombinedPodcastWithProgramHighlights")
                    }
                    fragment.mOnDemandProgramsPresenter!!.loadPrograms(podcastTab, true)
                    medLiveData.addSource(
                            fragment.mOnDemandProgramsPresenter!!.getProgramsLiveData(),
                            fun(p1: ArrayList<MediaMetadataCompat?>?) {
                                // Each update fills one side of the Triple and keeps the
                                // latest value of the other side, so programs and highlights
                                // are combined.
                                medLiveData.value = Triple(p1, medLiveData.value?.second, null)
                            }
                    )
                    medLiveData.addSource(
                            fragment.mHomePresenter!!.getHighlightsLiveData(),
                            fun(p1: ArrayList<MediaMetadataCompat?>?) {
                                medLiveData.value = Triple(medLiveData.value?.first, p1, null)
                            }
                    )
                    medLiveData.observe(fragment.getLifecycleOwnerWrapper()) {
                        // Worked example with 3 programs and 2 highlights: the first broadcast
                        // sends 3 items plus a separator, 4 in all. A second separator and the 2
                        // highlights then bring the second broadcast to 7.
                        val items = it.first?.toMutableList() ?: mutableListOf()
                        val itemsAlacartaHighlights = it.second ?: emptyList()
                        if (items.isNotEmpty()) {
                            items.add(CLASSIFIED_ITEM_SEPARATOR)
                            Timber.d("AUTO observeDataForHomePodcastProgramComposed podcastTab sending ${items.size} items")
                            val broadcastIntent = Intent("com.radios.ACTION_UPDATE_MEDIA_ITEMS")
                            broadcastIntent.putParcelableArrayListExtra(
                                    ANDROID_AUTO_BROADCASTED_BROWSABLE_FEATURED_ITEMS,
                                    ArrayList(items)
                            )
                            fragment.requireContext().sendBroadcast(broadcastIntent)
                        }
                        if (items.isNotEmpty() && itemsAlacartaHighlights.isNotEmpty()) {
                            items.add(CLASSIFIED_ITEM_SEPARATOR)
                        }
                        // With no programs, only the highlights are sent, with no separators and
                        // no first broadcast.
                        items.addAll(itemsAlacartaHighlights)
                        Timber.d("AUTO observeDataForHomePodcastProgramComposed podcastTab sending ${items.size} items highlights")
                        val broadcastIntent = Intent("com.radios.ACTION_UPDATE_MEDIA_ITEMS")
                        broadcastIntent.putParcelableArrayListExtra(
                                ANDROID_AUTO_BROADCASTED_BROWSABLE_FEATURED_ITEMS,
                                ArrayList(items)
                        )
                        fragment.requireContext().sendBroadcast(broadcastIntent)
                    }
                }
            }
        }
    }
}
