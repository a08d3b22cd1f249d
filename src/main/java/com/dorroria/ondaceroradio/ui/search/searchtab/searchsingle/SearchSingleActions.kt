/*
 * SearchSingleActions is a callback whose integer type, fixed at construction, picks which branch
 * handles each value passed to invoke, so the caller must pass the value shape that branch casts
 * to. Types 0 to 2 apply a SearchVO result for programs, audios or web news. Types 3 to 5 open a
 * program detail, open a news link in a custom tab, or start an audio notification. Types 6 to 9
 * reset the search, toggle loading, and refresh playback status or progress; any other type takes
 * a query string. All branches read and write the fragment's searchData, searchQuery, currentAudio
 * and adapter.
 */
package com.dorroria.ondaceroradio.ui.search.searchtab.searchsingle

import com.dorroria.ondaceroradio.extension.hideLoading
import com.dorroria.ondaceroradio.extension.openCustomTab
import com.dorroria.ondaceroradio.extension.showLoading
import com.dorroria.ondaceroradio.extension.startAudioNotification
import com.dorroria.ondaceroradio.ui.programdetail.ProgramDetailActivity
import com.dorroria.ondaceroradio.ui.search.searchtab.searchsingle.adapter.SearchSingleAdapter
import com.dorroria.shared.entity.BaseAudioVO
import com.dorroria.shared.entity.NewsVO
import com.dorroria.shared.entity.ProgramVO
import com.dorroria.shared.entity.SearchVO
import com.dorroria.shared.utils.Event
import java.util.concurrent.TimeUnit

class SearchSingleActions(
    val fragment: SearchSingleFragment,
    val type: Int,
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (type) {
            // The value is a Pair of reset flag and SearchVO; results are applied when the
            // SearchVO differs from the stored one or its programs list is empty, and a true reset
            // clears the shown results before showResults.
            0 -> {
                (value as Pair<*, *>).also { (reset, searchVO) ->
                    if (fragment.searchData != searchVO || (searchVO as SearchVO).programs.isEmpty()) {
                        fragment.searchData = searchVO as SearchVO
                        if (reset as Boolean) fragment.clearResults()
                        fragment.showResults(searchVO)
                    }
                }
            }
            // Same rule as type 0, but the emptiness check is on audios.
            1 -> {
                (value as Pair<*, *>).also { (reset, searchVO) ->
                    if (fragment.searchData != searchVO || (searchVO as SearchVO).audios.isEmpty()) {
                        fragment.searchData = searchVO as SearchVO
                        if (reset as Boolean) fragment.clearResults()
                        fragment.showResults(searchVO)
                    }
                }
            }
            // Same rule as type 0, but the emptiness check is on webnews.
            2 -> {
                (value as Pair<*, *>).also { (reset, searchVO) ->
                    if (fragment.searchData != searchVO || (searchVO as SearchVO).webnews.isEmpty()) {
                        fragment.searchData = searchVO as SearchVO
                        if (reset as Boolean) fragment.clearResults()
                        fragment.showResults(searchVO)
                    }
                }
            }
            // Only the link whose rel is "self" becomes the detail target; a missing context, no
            // such link or a null href leaves the screen unchanged.
            3 -> {
                (value as ProgramVO).also { programVO ->
                    fragment.context?.also { context ->
                        programVO.links.find { it.rel == "self" }?.also { linkVO ->
                            linkVO.href?.also { link ->
                                ProgramDetailActivity.start(context, link)
                            }
                        }
                    }
                }
            }
            4 -> {
                // A null Event or null content opens no tab.
                val newsVO = (value as Event<*>?)?.getContentIfNotHandled() as NewsVO?
                newsVO?.also { newsVo ->
                    fragment.activity?.openCustomTab(newsVo.link, newsVo.title)
                }
            }
            5 -> {
                (value as BaseAudioVO).also { audio ->
                    if (fragment.currentAudio != audio) {
                        audio.shareUrl?.also { url ->
                            fragment.context?.also { context ->
                                context.startAudioNotification(
                                    4, url, audio.title
                                )
                            }
                            fragment.apply {
                                searchTabPresenter.resetPlayback()
                            }
                        }
                        fragment.currentAudio = audio
                    }
                }
            }
            6 -> {
                // Only true resets; clearing searchQuery lets the next non-blank query pass the
                // else branch's check even if it repeats the old text.
                val resetFilters = value as Boolean
                if (resetFilters) {
                    fragment.apply {
                        searchQuery = ""
                        clearResults()
                        showEmptyState(emptyList())
                    }
                }
            }
            7 -> {
                val showLoading = value as Boolean
                // awaitingResults is compared with true, so null counts as not awaiting; every
                // other case hides the loader.
                if (showLoading && true == fragment.awaitingResults) {
                    fragment.showLoading()
                } else {
                    fragment.hideLoading()
                }
            }
            8 -> {
                val audioStatus = value as Pair<*, *>
                (fragment.binding?.rvlSingleSearchRecycler?.adapter as? SearchSingleAdapter)?.also { adapter ->
                    val screenOff = fragment.audioServiceManager.service.value as Boolean?
                    adapter.apply {
                        // A true service value gives an empty pair, so no row matches the
                        // selection; otherwise the incoming pair is used, whose first item is
                        // matched against audioId below.
                        selectedAudioStatus = if (screenOff == true) Pair("", "") else audioStatus as Pair<String, String>
                        // Clear loading flags when the playing audio is not among the results
                        if (true == audioCuts.none { it.audioId == audioStatus.first }) {
                            audioCuts.forEach { it.isLoading = false }
                        }
                        // Every row is redrawn because the status change can touch any of them.
                        notifyDataSetChanged()
                    }
                }
            }
            9 -> {
                val event = value as Event<*>
                // The content is milliseconds; 95500 becomes 95 seconds, since toSeconds
                // truncates.
                val currentTime = event.content as Number
                val adapter  = fragment.binding?.rvlSingleSearchRecycler?.adapter as? SearchSingleAdapter ?: return
                // The progress is written into the service's current audio object itself before it
                // goes to the adapter; with no current audio the item is null.
                val audioVo = fragment.audioServiceManager.currentAudio.value?.second?.apply {
                    progressSeconds = TimeUnit.MILLISECONDS.toSeconds(currentTime.toLong()).toInt()
                }
                adapter.updateAudioItemOptions(item = audioVo)
            }
            else -> {
                // Blank text and the stored query are skipped; otherwise the filter restarts at
                // index 0 for the fragment's type and URL, and storing the query stops resending
                // the same text.
                val query = value as String
                if (query.isNotBlank() && fragment.searchQuery != query) {
                    val type = fragment.searchType
                    fragment.searchPresenter.updateFilter(
                        startIndex = 0,
                        entityType = type,
                        searchUrl = fragment.searchUrl,
                        term = query
                    )
                    fragment.searchQuery = query
                }
            }
        }
    }

}
