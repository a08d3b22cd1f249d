/*
 * Reacts to the programs fragment's observed values by index: 0 opens program detail from a click
 * event, 1 fills the programs list, 2 fills the carousel, and any other index scrolls back to the
 * top. The fragment's pendingFlag links the list and carousel paths: while set it forces a list
 * update and a carousel rewind, and only the list path clears it, together with the swipe-refresh
 * spinner.
 */
package com.dorroria.ondaceroradio.ui.main.ondemand.programs

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.b_2
import com.dorroria.ondaceroradio.databinding.FragmentOndemandCarouselBinding
import com.dorroria.ondaceroradio.extension.hideProgress
import com.dorroria.ondaceroradio.ui.main.ondemand.OnDemandFragment
import com.dorroria.ondaceroradio.ui.main.ondemand.programs.adapter.AllProgramsAdapter
import com.dorroria.ondaceroradio.ui.main.ondemand.programs.adapter.CarouselAdapter
import com.dorroria.ondaceroradio.ui.programdetail.ProgramDetailActivity
import com.dorroria.shared.entity.ProgramVO
import com.dorroria.shared.utils.Event
import timber.log.Timber

class OnDemandProgramsAction(
    private val fragment: OnDemandProgramsFragment,
    private val index: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (index) {
            0 -> {
                val event = value as Event<*>?
                if (event != null) {
                    val program = event.getContentIfNotHandled() as ProgramVO?
                    if (program != null) {
                        // Only the link with rel "self" is used; a program without one, or with a
                        // null href, opens nothing.
                        val href = program.links.firstOrNull { it.rel == "self" }?.href
                        if (href != null) {
                            val context = fragment.context
                            // A detached fragment has no context, so the click is dropped.
                            if (context != null) {
                                ProgramDetailActivity.start(context, href)
                            }
                        }
                    }
                }
            }
            1 -> {
                val programs = value as List<ProgramVO>?
                Timber.i("listado de programas $programs")
                val programList = programs!!
                val binding: FragmentOndemandCarouselBinding? = fragment.binding
                if (binding != null) {
                    val adapter = binding.recyclerView.adapter
                    if (adapter is AllProgramsAdapter) {
                        // The last argument is true when a refresh is pending or the new list
                        // differs from adapter.items by equals; an unchanged list without a
                        // pending refresh passes false.
                        adapter.updateItems(
                            binding.root.context,
                            programList.toMutableList(),
                            fragment.pendingFlag || programList != adapter.items
                        )
                        // Once the flag is cleared here, a carousel list arriving later no longer
                        // counts as a refresh.
                        if (fragment.pendingFlag) {
                            fragment.pendingFlag = false
                            binding.swipeRefresh.isRefreshing = false
                        }
                        fragment.hideProgress()
                    }
                }
            }
            2 -> {
                val carousel = value as List<ProgramVO>?
                Timber.i("listado de carrousel $carousel")
                val carouselList = carousel!!
                val isRefreshing = fragment.pendingFlag
                val binding = fragment.binding
                if (binding != null) {
                    val carouselRecyclerView = binding.carouselRecyclerView
                    val adapter = carouselRecyclerView.adapter
                    if (adapter is CarouselAdapter) {
                        // Scroll back to the start on the first fill or after a refresh
                        val scrollToStart = adapter.items.isEmpty() || isRefreshing
                        // An empty carousel hides the view and leaves the adapter's previous items
                        // in place.
                        if (carouselList.isEmpty()) {
                            carouselRecyclerView.visibility = View.GONE
                            fragment.hideProgress()
                        } else {
                            carouselRecyclerView.visibility = View.VISIBLE
                            adapter.items = carouselList
                            carouselRecyclerView.post(b_2(adapter, 5))
                            // E.g. the first fill (adapter empty) or a pending refresh rewinds the
                            // carousel; a later fill with the flag cleared keeps its scroll
                            // position.
                            if (scrollToStart) {
                                fragment.scrollCarouselToInitialPosition()
                            }
                        }
                        fragment.hideProgress()
                    }
                }
            }
            else -> {
                // Only a value equal to OnDemandFragment's canonical class name triggers the
                // scroll, and only while this fragment is resumed; null never matches.
                if ((value as String?) == OnDemandFragment::class.java.canonicalName &&
                    fragment.lifecycle.currentState == Lifecycle.State.RESUMED
                ) {
                    fragment.scrollCarouselToInitialPosition()
                    val binding = fragment.binding
                    if (binding != null) {
                        binding.recyclerView.smoothScrollToPosition(0)
                        binding.appBarLayout.setExpanded(true, true)
                    }
                }
            }
        }
    }
}
