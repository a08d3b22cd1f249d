/*
 * Routes one observed value to a fragment action, chosen by the resId code fixed at construction,
 * so one handler class can serve several streams. Codes 0 and 1 unwrap Event objects and open the
 * program or section detail screen. Code 2 scrolls the list to the top, and code 3 loads a
 * favorites list into the adapter. Code 4 only refreshes the empty view, and any other code asks
 * the presenter to reload favorites. Each cast assumes the resId is paired with a stream of the
 * matching type; a mismatch throws ClassCastException.
 */
package com.dorroria.ondaceroradio.ui.main.radio.favorites

import androidx.lifecycle.Lifecycle
import com.dorroria.ondaceroradio.extension.onContentLoaded
import com.dorroria.ondaceroradio.ui.main.radio.RadioFragment
import com.dorroria.ondaceroradio.ui.main.radio.favorites.adapter.FavoritesAdapter
import com.dorroria.ondaceroradio.ui.programdetail.ProgramDetailActivity
import com.dorroria.ondaceroradio.ui.sectiondetail.SectionDetailActivity
import com.dorroria.shared.entity.FavoriteVO
import com.dorroria.shared.extension.updateEmptyView
import com.dorroria.shared.utils.Event

class FavoritesEventHandler(
    private val fragment: FavoritesFragment,
    private val resId: Int
) : (Any?) -> Unit {

    override fun invoke(event: Any?) {
        when (resId) {
            // The content comes from getContentIfNotHandled, and a null result skips the
            // navigation. Non-null content must be the program URL as a String.
            0 -> (event as Event<*>).getContentIfNotHandled()?.apply {
                ProgramDetailActivity.start(fragment.requireContext(), this as String)
            }
            1 -> (event as Event<*>).getContentIfNotHandled()?.apply {
                // The Pair is read as (program URL, section URL), the order in which the
                // presenter's openProgramSection builds it.
                val (programUrl, sectionUrl) = this as Pair<*, *>
                SectionDetailActivity.start(fragment.requireContext(), programUrl as String, sectionUrl as String)
            }
            2 -> {
                // A null or different class name never matches. The RESUMED check keeps a fragment
                // that is not in the foreground from scrolling.
                val className = event as String?
                if (className == RadioFragment::class.java.canonicalName && fragment.lifecycle.currentState == Lifecycle.State.RESUMED) {
                    fragment.binding?.recyclerView?.smoothScrollToPosition(0)
                }
            }
            3 -> {
                @Suppress("UNCHECKED_CAST")
                val favorites = event as List<FavoriteVO>?
                fragment.binding?.run {
                    // A null binding skips the whole block. Otherwise the cast requires the
                    // RecyclerView's adapter to already be a FavoritesAdapter.
                    val adapter = recyclerView.adapter as FavoritesAdapter
                    adapter.addItemsWithAds(
                        recyclerView.context,
                        favorites!!.toMutableList()
                    )
                    // The empty-view check runs after addItemsWithAds, so it reads the adapter's
                    // items once the new list is in.
                    fragment.onContentLoaded()
                    // 2131952028: empty favorites message string resource
                    fragment.updateEmptyView(
                        favoritesEmptyView,
                        adapter.items.isEmpty(),
                        recyclerView.context.getString(2131952028)
                    )
                }
            }
            // A false value does nothing; only true re-evaluates the empty view.
            4 -> (event as Boolean).apply {
                if (event) {
                    fragment.binding?.run {
                        val adapter = recyclerView.adapter as FavoritesAdapter
                        fragment.updateEmptyView(
                            favoritesEmptyView,
                            adapter.items.isEmpty(),
                            recyclerView.context.getString(2131952028)
                        )
                    }
                }
            }
            else -> (event as Event<*>?)?.takeUnless { it.content as Boolean }?.apply {
                // Reached only for a non-null Event whose content is false; true content skips the
                // reload.
                fragment.favoritesPresenter.refreshFavorites()
            }
        }
    }
}
