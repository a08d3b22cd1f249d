/*
 * Routes FullProgramsFragment callbacks to its views and presenter, with one Function1 instance
 * per action code given at construction. Code 0 fills the adapter with a loaded page, 1 shares an
 * audio's link, 2 starts playback or shows a retry prompt, 3 forwards tab changes to the
 * presenter, 4 pushes playback progress into the matching row, and any other code refreshes the
 * rows' loading state. Each branch casts its untyped argument to the type its code expects, so the
 * fragment must pass the matching payload.
 */
package com.dorroria.ondaceroradio.ui.programdetail.fullprograms

import androidx.recyclerview.widget.LinearLayoutManager
import com.dorroria.ondaceroradio.extension.hideLoadingState
import com.dorroria.ondaceroradio.extension.shareText
import com.dorroria.ondaceroradio.extension.showConnectionErrorDelayedWithAction
import com.dorroria.ondaceroradio.ui.programdetail.fullprograms.adapter.FullProgramsAdapter
import com.dorroria.shared.entity.BaseAudioVO
import com.dorroria.shared.entity.Loadable
import com.dorroria.shared.entity.SelectedAudioSourceEnum
import com.dorroria.shared.extension.withContext
import com.dorroria.shared.utils.Event
import java.util.concurrent.TimeUnit

/**
 * The Any result is always Unit, so an instance can stand wherever a Function1 observer is
 * expected.
 */
class FullProgramsFragmentAction(private val fragment: FullProgramsFragment, val action: Int) : Function1<Any?, Any> {
    override fun invoke(p1: Any?): Any {
        when (action) {
            0 -> {
                (p1 as List<BaseAudioVO>?).let {
                    fragment.binding?.let { binding ->
                        with(binding.recyclerView.adapter) {
                            if (this is FullProgramsAdapter) {
                                // lastRefreshTime takes the total element count and lastUpdateTime
                                // the count not yet requested: with 50 total and an offset already
                                // moved to 10 by the presenter, it is 40.
                                lastRefreshTime = fragment.presenter.pagination?.totalElements ?: 0
                                lastUpdateTime = fragment.presenter.pagination?.let {
                                    lastRefreshTime - it.offset
                                } ?: 0
                                // The payload must be non-null here.
                                updateItems(binding.root.context, it!!.toMutableList(), false)
                                hideLoadingState(fragment)
                                fragment.withContext{
                                    fragment.binding?.let {
                                        // Scrolls 3000 pixels only when the last fully visible
                                        // position is past the final index; with no adapter the
                                        // bound is Int.MAX_VALUE, so nothing scrolls.
                                        if((it.recyclerView.layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition()>it.recyclerView.adapter?.itemCount?.minus(
                                                1
                                            ) ?: Int.MAX_VALUE){
                                                it.recyclerView.smoothScrollBy(0,3000)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            1 -> {
                (p1 as BaseAudioVO).apply {
                    // An audio without a share URL does nothing; otherwise presenter.retry() only
                    // records a metrics event after sharing.
                    shareUrl?.let { url ->
                        fragment.context?.let { shareText(it, url, title, true) }
                        fragment.presenter.retry()
                    }
                }
            }
            2 -> {
                (p1 as List<BaseAudioVO>).apply {
                    // Only the first audio is checked before the whole list is queued, so the list
                    // must be non-empty; the error prompt retries through onAudioSelected or
                    // clears the loading state.
                    if (fragment.audioServiceManager.canPlay(first())) {
                        fragment.audioServiceManager.playAudios(this, listOf(SelectedAudioSourceEnum.PROGRAM_DETAIL), fragment.activity, fragment.program.name)
                    } else {
                        fragment.activity?.showConnectionErrorDelayedWithAction(
                                { fragment.onAudioSelected(this) },
                                { hideLoadingState(fragment) })
                    }
                }
            }
            3 -> {
                (p1 as Event<Pair<String, String>>?)?.content?.let {
                    fragment.audioServiceManager.tabStateLiveData.value?.apply {
                        // Only tab states whose sources include PROGRAM_DETAIL are forwarded, with
                        // the pair's second value as audio id and the event's first string as
                        // state.
                        if (first.contains(SelectedAudioSourceEnum.PROGRAM_DETAIL)) {
                            fragment.presenter.loadTabContent(second, it.first)
                        }
                    }
                }
            }
            4 -> {
                (p1 as Event<Long>).content.let { progress ->
                    fragment.binding?.let { binding ->
                        with(binding.recyclerView.adapter) {
                            if (this is FullProgramsAdapter) {
                                val ritem = (fragment.audioServiceManager.selectedAudioLiveData.value?.second as BaseAudioVO?)
                                ritem?.apply {
                                    // Progress belongs to the selected audio: 125000 ms becomes
                                    // 125 seconds, copied onto the row with the same audioId.
                                    progressSeconds = TimeUnit.MILLISECONDS.toSeconds(progress).toInt()
                                    items.filterIsInstance<BaseAudioVO>().find { it.audioId == audioId }?.let {
                                        it.progressSeconds = progressSeconds
                                        with(items.indexOf(it)) {
                                            // Rebinds just that row, with the selected audio as
                                            // payload.
                                            if (this != -1) notifyItemChanged(this, this@apply)
                                        }
                                    }
                                }

                            }
                        }
                    }
                }
            }
            else -> {
                (p1 as Pair<String, String>?).let {
                    (fragment.binding?.recyclerView?.adapter as? FullProgramsAdapter)?.apply {
                        this@FullProgramsFragmentAction.fragment.audioServiceManager.loadingStateLiveData.value?.let {
                            // Runs only once a loading state is known; while loading the status is
                            // cleared to an empty pair, otherwise it takes the non-null payload.
                            selectedAudioStatus = if (it) Pair("", "") else p1!!
                            val recycledItems = items.filterIsInstance<Loadable>()
                            // A Loadable row matching the payload id just triggers a redraw;
                            // otherwise every Loadable row is first marked not loaded.
                            if (recycledItems.any { it.id == p1!!.first }) {
                                notifyDataSetChanged()
                            } else {
                                recycledItems.map { it.apply { isLoaded = false } }
                                notifyDataSetChanged()
                            }
                        }
                    }
                }

            }
        }
        return Unit
    }
}
