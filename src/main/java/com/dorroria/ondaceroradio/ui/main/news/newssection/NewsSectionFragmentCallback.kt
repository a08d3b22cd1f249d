/*
 * Handles each value the news section screen receives, choosing the work by the kind fixed at
 * construction: media and playlist events, a loaded block, load errors, news to play, news with
 * only a link, station changes, and playing time. Every branch works through the fragment's
 * binding and its adapter, and most branches also read or write the fragment's shared flags
 * hasPendingRefresh, firstLoadDone and resumed. The three paths that act on the adapter run only
 * when it is a NewsAdsAdapter, while the progress path needs a HomeNewsAdapter. Each call returns
 * Unit, so the result carries no data.
 */
package com.dorroria.ondaceroradio.ui.main.news.newssection

import android.view.View
import androidx.lifecycle.Observer
import com.dorroria.ondaceroradio.extension.loadingImageView
import com.dorroria.ondaceroradio.extension.openCustomTab
import com.dorroria.ondaceroradio.extension.showConnectionErrorDelayedWithAction
import com.dorroria.ondaceroradio.ui.main.DeferredAction
import com.dorroria.ondaceroradio.ui.main.home.adapter.HomeNewsAdapter
import com.dorroria.ondaceroradio.ui.main.news.newssection.adapter.NewsAdsAdapter
import com.dorroria.shared.entity.NewsBlockItemVO
import com.dorroria.shared.entity.NewsMenuTypeEnum
import com.dorroria.shared.entity.NewsVO
import com.dorroria.shared.entity.SelectedAudioSourceEnum
import com.dorroria.shared.entity.StationVO
import com.dorroria.shared.extension.toSlug
import com.dorroria.shared.utils.Event
import app.lifecycle.dispose.DispatchLambda
import java.util.concurrent.TimeUnit

class NewsSectionFragmentCallback(private val fragment: NewsSectionFragment, private val kind: Int) :
    Function1<Any?, Any> {
    override operator fun invoke(values: Any?): Any {
        when (kind) {
            0 -> {
                // Each non-null event registers another observer on the playback state, bound to
                // the view lifecycle, so LiveData drops it when the view is destroyed.
                val mediaEvent = values as Event<Pair<*, *>>?
                mediaEvent?.content?.let { mediaPair ->
                    val subscription = DispatchLambda(15, fragment, mediaPair)
                    fragment.audioServiceManager.playbackStateLiveData.observe(fragment.viewLifecycleOwner,
                                                                               Observer<Any?> { subscription.invoke(it) })
                }
            }
            1 -> {
                val binding = fragment.binding
                // Without a NewsAdsAdapter on the recycler, the playlist state is not observed at
                // all.
                val adapter = binding?.blockRecyclerview?.adapter as? NewsAdsAdapter
                if (adapter != null) {
                    val stateSubscription = DispatchLambda(16, adapter, values)
                    fragment.audioServiceManager.playListStateLiveData.observe(fragment.viewLifecycleOwner,
                                                                               Observer<Any?> { stateSubscription.invoke(it) })
                }
            }
            2 -> {
                // Expects a Pair of the loaded block and a count that becomes the adapter's
                // initialBlockInput.
                val (news, blocksSize) = values as Pair<NewsBlockItemVO?, Int>
                val newsList = news?.news
                if (news != null && newsList != null && newsList.isNotEmpty()) {
                    // Tags the first item with the block title, so the adapter gets the section
                    // name on the list's first entry.
                    newsList[0].section = news.title
                    fragment.binding?.let { binding ->
                        (binding.blockRecyclerview.adapter as? NewsAdsAdapter?)
                            ?.let { adapter ->
                                val name = if (fragment.menuItem?.type == NewsMenuTypeEnum.TYPE_NEWS_LOCAL_LIST) {
                                    fragment.signalPresenter.currentStation().value?.frontPageUrl
                                } else {
                                    fragment.presenter.getSectionName()
                                }
                                adapter.sectionName = name
                                // The flag is read before updateNews, so the check below can use
                                // both its old value and whatever firstLoadDone holds after the
                                // update.
                                val pending = fragment.hasPendingRefresh
                                fragment.firstLoadDone = false
                                adapter.initialBlockInput = blocksSize
                                adapter.updateNews(binding.root.context, newsList.toMutableList(), fragment.hasPendingRefresh)
                                // The pending refresh is cleared when it is still set, or when it
                                // was set before the update and firstLoadDone stayed false.
                                if (fragment.hasPendingRefresh || (pending && !fragment.firstLoadDone)) {
                                    fragment.hasPendingRefresh = false
                                }
                                // View.post queues the runnable on the UI thread, so it runs after
                                // the adapter update above has been handed over.
                                binding.blockRecyclerview.post(NewsSectionLoadingRunnable(fragment))
                            }
                        with(binding) {
                            newsBlockSwipe.isRefreshing = false
                            fragment.loadingImageView()
                        }
                    }
                } else {
                    // A missing or empty block changes the screen only while the adapter holds no
                    // items: the retry view is hidden and the empty data container is shown;
                    // otherwise the items already shown stay as they are.
                    val adapter = fragment.binding?.blockRecyclerview?.adapter as? NewsAdsAdapter
                    if (adapter != null && adapter.newsItems.isEmpty()) {
                        fragment.binding?.let { binding ->
                            fragment.loadingImageView()
                            with(binding) {
                                newsBlockSwipe.isRefreshing = false
                                newsBlockRetryLoadingContainer.visibility = View.GONE
                                newsBlockDataContainer.visibility = View.VISIBLE
                            }
                        }
                    }
                }
            }
            3 -> {
                // Any load error, whatever its value, stops the refresh spinner and shows the data
                // container in place of the retry view.
                fragment.binding?.let { binding ->
                    fragment.loadingImageView()
                    with(binding) {
                        newsBlockSwipe.isRefreshing = false
                        newsBlockRetryLoadingContainer.visibility = View.GONE
                        newsBlockDataContainer.visibility = View.VISIBLE
                    }
                }
            }
            4 -> {
                val news = values as NewsVO
                // Plays the news audios, tagged with the NEWS source, only while the media
                // controller is playing; news without an audio list does nothing here.
                if (fragment.audioServiceManager.isMediaControllerPlaying()) {
                    news.audioList?.let {
                        fragment.audioServiceManager.playFromAllPlayableList(
                                it,
                                listOf(SelectedAudioSourceEnum.NEWS),
                                fragment.activity
                                                                            )
                    }
                } else {
                    // Otherwise a delayed connection error is shown, and its action retries this
                    // same news through DeferredAction while the refresher is handed the fragment.
                    fragment.activity?.showConnectionErrorDelayedWithAction(
                            DeferredAction(4, fragment, news), NewsSectionAdapterRefresher(fragment))
                }
            }
            5 -> {
                // getContentIfNotHandled yields the content only on the first read, so a second
                // delivery of the same event does not open the tab again.
                val newsWithoutAudio = values as Event<NewsVO?>?
                newsWithoutAudio?.getContentIfNotHandled()?.let { news ->
                    fragment.activity?.openCustomTab(news.link, news.title)
                }
            }
            6 -> {
                val station = values as StationVO
                // Reacts only while the fragment is resumed or when the station has changed; a
                // resumed screen reloads even for the same station.
                if (fragment.resumed || fragment.signalPresenter.hasStationChanged()) {
                    fragment.hasPendingRefresh = fragment.signalPresenter.hasStationChanged()
                    fragment.firstLoadDone = true
                    fragment.binding?.blockRecyclerview?.adapter?.let { adapter ->
                        (adapter as? NewsAdsAdapter?)?.also {
                            // The section path is the mediaRoot string, a slash and the slug of
                            // the station name, so root "r" and slug "s" give "r/s".
                            it.sectionPath = fragment.resources.getString(com.dorroria.ondaceroradio.R.string.mediaRoot) +
                                    '/' + station.name.toSlug()
                            it.reload()
                        }
                    }
                    fragment.onStationChanged(true)
                    // The changed flag is cleared last, after hasPendingRefresh has copied it and
                    // onStationChanged has run.
                    fragment.signalPresenter.setStationChanged(false)
                }
            }
            else -> {
                // The event holds milliseconds; toSeconds truncates, so 90500 ms becomes 90
                // seconds for both the song and the adapter.
                val playingTime = (values as Event<Long>).content
                // Nothing is updated while no item is loaded in the player.
                fragment.audioServiceManager.playerItem.value?.second?.let { currentSong ->
                    currentSong.progressSeconds =
                        TimeUnit.MILLISECONDS.toSeconds(playingTime).toInt()
                    fragment.binding?.blockRecyclerview?.adapter?.let { adapter ->
                        (adapter as? HomeNewsAdapter?)?.apply {
                            this.updateProgress(
                                currentSong,
                                TimeUnit.MILLISECONDS.toSeconds(playingTime).toInt()
                                  )
                        }
                    }
                }
            }
        }
        return Unit
    }
}
