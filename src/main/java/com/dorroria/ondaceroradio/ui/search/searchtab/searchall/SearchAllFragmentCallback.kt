/*
 * Each instance handles one kind of event for the search-all fragment, chosen by caseIndex when it
 * is built. The cases open a program's detail screen, open a news link, start audio playback,
 * rebuild the result list, clear results, toggle loading, update playback progress, apply the
 * selected-audio status, or submit a query. The untyped item passed to invoke must have the
 * runtime type that case casts to, or a ClassCastException is thrown. State shared across cases
 * lives on the fragment (query, currentAudio, needsRefresh) and on its SearchAllAdapter (items,
 * selectedAudioStatus).
 */
package com.dorroria.ondaceroradio.ui.search.searchtab.searchall

import com.dorroria.ondaceroradio.extension.hideLoading
import com.dorroria.ondaceroradio.extension.openCustomTab
import com.dorroria.ondaceroradio.extension.showLoading
import com.dorroria.ondaceroradio.extension.startPlayback
import com.dorroria.ondaceroradio.ui.programdetail.ProgramDetailActivity
import com.dorroria.ondaceroradio.ui.search.searchtab.searchall.adapter.SearchAllAdapter
import com.dorroria.shared.entity.BaseAudioVO
import com.dorroria.shared.entity.NewsVO
import com.dorroria.shared.entity.ProgramVO
import com.dorroria.shared.entity.PropertySearchEntityTypeEnum
import com.dorroria.shared.entity.SearchVO
import com.dorroria.shared.utils.Event
import java.util.ArrayList
import java.util.concurrent.TimeUnit

/**
 * Bound to one fragment and one case index, so several instances are usually needed to cover the
 * fragment's events. Each behaves as a plain (Any?) -> Unit function.
 */
class SearchAllFragmentCallback(val fragment: SearchAllFragment, val caseIndex: Int) :
        Function1<Any?, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(item: Any?) {
        // Indexes above 7, and any negative index, fall through to the query-submission branch at
        // the end.
        when (caseIndex) {
            // The item must be a ProgramVO. Only the href of its first link with rel "self" is
            // used. Nothing happens if the fragment has no context, no such link exists, or the
            // href is null.
            0 -> {
                (item as ProgramVO).let {
                    fragment.context?.let { context ->
                        it.links.firstOrNull { link -> link.rel == "self" }?.let { self ->
                            self.href?.let { url ->
                                ProgramDetailActivity.start(context, url)
                            }
                        }
                    }
                }
            }
            // A null item is ignored. The news is consumed through getContentIfNotHandled, so an
            // event that is delivered again does not reopen the tab.
            1 -> item?.let { event ->
                event as Event<NewsVO>
                event.getContentIfNotHandled()?.let { news ->
                    fragment.activity?.let {
                        it.openCustomTab(news.link, news.title)
                    }
                }
            }
            // Selecting the audio that equals fragment.currentAudio again does nothing, so
            // playback is not restarted.
            2 -> {
                (item as BaseAudioVO).let { baseAudioVO: BaseAudioVO ->
                    if (fragment.currentAudio != baseAudioVO) {
                        // Without a shareUrl, neither playback nor onAudioSelected runs, yet
                        // currentAudio is still updated below.
                        baseAudioVO.shareUrl?.let {
                            fragment.context?.let { context ->
                                context.startPlayback(
                                    4,
                                    it,
                                    baseAudioVO.title
                                )
                            }
                            fragment.searchTabPresenter.onAudioSelected()
                        }
                        fragment.currentAudio = baseAudioVO
                    }
                }
            }
            3 -> {
                // The Boolean says whether to clear old results before applying the new SearchVO.
                // A null SearchVO still updates the empty state but leaves the adapter untouched.
                val searchFilterData = item as Pair<Boolean, SearchVO?>
                if (searchFilterData.first) fragment.clearResults()
                val searchVO = searchFilterData.second
                fragment.updateEmptyState(searchVO)
                // Once results arrive, case 5 stops showing the loading indicator.
                fragment.needsRefresh = false
                searchVO?.let {
                    (fragment.binding?.recyclerView?.adapter as? SearchAllAdapter)?.let { adapter ->
                        val items = ArrayList<Any>()
                        // Each section is capped by firstThree, and its header enum is added only
                        // when the section has items. For example, 5 programs, no news and 2
                        // audios give [PROGRAM, p1, p2, p3, AUDIO_CUT, a1, a2].
                        val programs = SearchAllFragment.firstThree(searchVO.programs)
                        if (programs.isNotEmpty()) {
                            items.add(PropertySearchEntityTypeEnum.PROGRAM)
                            items.addAll(programs)
                        }
                        val news = SearchAllFragment.firstThree(searchVO.webnews)
                        if (news.isNotEmpty()) {
                            items.add(PropertySearchEntityTypeEnum.WEBNEWS)
                            items.addAll(news)
                        }
                        val audios = SearchAllFragment.firstThree(searchVO.audios)
                        if (audios.isNotEmpty()) {
                            items.add(PropertySearchEntityTypeEnum.AUDIO_CUT)
                            items.addAll(audios)
                        }
                        // The whole list is replaced, so a full notifyDataSetChanged is used
                        // rather than item-level updates.
                        adapter.items = items
                        adapter.notifyDataSetChanged()
                    }
                }
                (fragment.searchPresenter.audioStatus.value as Pair<String, String>?)?.let { status ->
                    (fragment.binding?.recyclerView?.adapter as? SearchAllAdapter)?.let { searchAllAdapter ->
                        val adapterStatus = (if (fragment.audioServiceManager.playingStatus.value == true) Pair(
                            "",
                            ""
                        ) else status)
                        // While playingStatus is true the status is blanked to ("", ""); otherwise
                        // the stored status pair is applied.
                        searchAllAdapter.selectedAudioStatus = adapterStatus

                        // In effect, the loading flag is cleared on every audio row only when no
                        // row's audioId matches status.first. A matching row keeps its flag.
                        searchAllAdapter.items.mapNotNull {
                            it as? BaseAudioVO
                        }.run {
                            if (this.isEmpty()) this.forEach { it.isLoading = false }
                            else if (!this.any { it.audioId == status.first }) this.forEach { it.isLoading = false }
                        }

                        searchAllAdapter.items.mapNotNull {
                            it as? NewsVO
                        }.run {
                            // Reset only when every news audio list is missing or holds the selected audio
                            if (this.all { news -> news.audioList?.any { it.audioId == status.first } ?: true }) {
                                // Only the first audio of each news item has its loading flag
                                // cleared.
                                this.forEach { it.audioList?.getOrNull(0)?.let { it.isLoading = false } }
                            }
                        }

                        searchAllAdapter.notifyDataSetChanged()
                    }
                }
                (fragment.audioServiceManager.audioProgress.value as Event<*>?)?.let { event ->
                    val millisecondsProgress = (event.content as Number).toLong()
                    // Unlike the other branches, this cast assumes the adapter exists and is a
                    // SearchAllAdapter.
                    val searchAllAdapter = fragment.binding?.recyclerView?.adapter as SearchAllAdapter
                    var updatedAudio: BaseAudioVO? = null
                    // Milliseconds are truncated to whole seconds, so 90500 ms becomes 90. When
                    // nothing is playing, updatedAudio stays null and null is passed to the
                    // adapter.
                    fragment.audioServiceManager.currentPlaying.value?.second?.let { audioVo ->
                        updatedAudio = audioVo
                        updatedAudio?.progressSeconds = TimeUnit.MILLISECONDS.toSeconds(millisecondsProgress)
                            .toInt()
                    }
                    searchAllAdapter.updateAudioStatus(updatedAudio)
                }
            }
            // A true item resets the query, clears the list and shows the empty state for no
            // results. A false item does nothing.
            4 -> {
                if (item as Boolean) {
                    fragment.query = ""
                    fragment.clearResults()
                    fragment.updateEmptyState(null)
                }
            }
            5 -> {
                // The loading indicator shows only while loading is true and results are still
                // awaited. Every other combination hides it.
                if (item as Boolean && fragment.needsRefresh) fragment.showLoading()
                else fragment.hideLoading()
            }
            6 -> {
                // The progress is consumed once, so a value that is delivered again is skipped.
                val millisecondsProgress = (item as Event<Long>).getContentIfNotHandled()
                millisecondsProgress?.let { progress ->
                    (fragment.binding?.recyclerView?.adapter as? SearchAllAdapter)?.let { searchAllAdapter ->
                        var updatedAudio: BaseAudioVO? = null
                        fragment.audioServiceManager.currentPlaying.value?.second?.let { audioVo ->
                            updatedAudio = audioVo
                            updatedAudio?.progressSeconds = TimeUnit.MILLISECONDS.toSeconds(progress)
                                .toInt()
                        }
                        searchAllAdapter.updateAudioStatus(updatedAudio)
                    }
                }
            }
            7 -> {
                // The status may be null only while playingStatus is true. Otherwise status!!
                // requires a value.
                val status = item as Pair<String, String>?
                (fragment.binding?.recyclerView?.adapter as? SearchAllAdapter)?.let { searchAllAdapter ->
                    val adapterStatus = (if (fragment.audioServiceManager.playingStatus.value == true) Pair(
                        "",
                        ""
                    ) else status!!)
                    searchAllAdapter.selectedAudioStatus = adapterStatus

                    searchAllAdapter.items.mapNotNull {
                        it as? BaseAudioVO
                    }.run {
                        // Same loading reset as in case 3, driven by the status passed in rather
                        // than the presenter's stored one.
                        if (this.isEmpty()) this.forEach { it.isLoading = false }
                        else if (!this.any { it.audioId == status!!.first }) this.forEach { it.isLoading = false }
                    }

                    searchAllAdapter.items.mapNotNull {
                        it as? NewsVO
                    }.run {
                        // Reset only when every news audio list is missing or holds the selected audio
                        if (this.all { news -> news.audioList?.any { it.audioId == status!!.first } ?: true }) {
                            this.forEach { it.audioList?.getOrNull(0)?.let { it.isLoading = false } }
                        }
                    }

                    searchAllAdapter.notifyDataSetChanged()
                }
            }
            else -> {
                // The item must be a non-null String. Blank queries are ignored. A non-blank query
                // is stored and sent to the presenter with the empty search's offset, a null
                // second argument and the search URL, or an empty string when that URL is null.
                val query = item as String?
                when (query!!.isNotBlank()) {
                    true -> {
                        fragment.query = query
                        fragment.searchPresenter.updateFilter(
                            fragment.emptySearch.offset,
                            null,
                            fragment.searchUrl.orEmpty(),
                            query
                        )
                    }
                    false -> Unit
                }
            }
        }
    }
}
