/*
 * Reacts to app bar offset changes for one of four screens, chosen by `kind`. It either toggles
 * pull-to-refresh, toggles bottom sheet dragging, or requests the next page once the list end is
 * visible and the pagination data allows it. `target` is cast to the class that matches `kind`.
 * The extension functions at the bottom expose `FullProgramsPresenter` state and paging under the
 * names the `kind` 2 branch calls.
 */
package com.dorroria.ondaceroradio.ui.main.ondemand.station

import androidx.recyclerview.widget.LinearLayoutManager
import com.dorroria.ondaceroradio.ui.player.audio.AudioFullPlayerFragment
import com.dorroria.ondaceroradio.ui.player.bottomplayer.AudioPlayerSheetDialogFragment
import com.dorroria.ondaceroradio.ui.player.bottomplayer.BottomPlayerFragment
import com.dorroria.ondaceroradio.ui.programdetail.fullprograms.FullProgramsFragment
import com.dorroria.ondaceroradio.ui.programdetail.fullprograms.FullProgramsPresenter
import com.dorroria.shared.entity.PaginationVO
import com.dorroria.ondaceroradio.ui.sectiondetail.SectionDetailActivity
import com.google.android.material.appbar.AppBarLayout

/**
 * App bar offset listener shared by several screens; [kind] selects how [target] reacts.
 */
class ScrollOffsetListener(
  val target: Any,
  val kind: Int,
): AppBarLayout.OnOffsetChangedListener {

  override fun onOffsetChanged(
    barLayout: AppBarLayout,
    offset: Int,
  ) {
    // `target` must match `kind`, or the cast throws `ClassCastException`. Any `kind` above 2
    // treats `target` as `SectionDetailActivity`.
    when (kind) {
      0 -> {
        val f = target as OnDemandStationFragment
        // Refresh is enabled only at offset 0, meaning the bar is fully expanded. Any collapse
        // disables it.
        f.binding?.swipeRefreshLayout?.isEnabled = offset == 0
      }
      1 -> {
        val f = target as AudioFullPlayerFragment
        ((f.parentFragment as? BottomPlayerFragment)
          ?.parentFragment as? AudioPlayerSheetDialogFragment)
          ?.bottomSheetBehavior?.run {
            // The sheet is draggable only at offset 0. If either parent fragment has another type,
            // the chain yields null and nothing changes.
            isDraggable = offset == 0
          }
      }
      2 -> {
        val f = target as FullProgramsFragment
        val manager = f.binding?.recyclerView?.layoutManager as? LinearLayoutManager
        // Skipping while a load runs keeps repeated offset events from starting overlapping page
        // loads.
        if (manager != null && !f.presenter.isLoading()) {
          val visibleItemCount = manager.childCount
          val totalItemCount = manager.itemCount
          val pastVisibleItem = manager.findFirstVisibleItemPosition()
          // Example: 10 children shown from position 20 with 30 items gives 30 >= 30, so the end
          // is reached. A negative first position means no item is laid out yet.
          if ((visibleItemCount + pastVisibleItem) >= totalItemCount && pastVisibleItem >= 0) {
            val servicePages = f.presenter.getPagination()
            // Example: page size 20, 40 items, offset 40 and 55 total elements passes both checks
            // and loads. Null pagination loads nothing.
            if (servicePages != null && (manager.itemCount >= servicePages.size && servicePages.offset <= servicePages.totalElements)) {
              // If the fragment has no tab URL argument, no page is requested.
              f.arguments?.getString("ARG_PROGRAM_TAB_URL")?.let { tabUrl ->
                f.presenter.loadMorePrograms(tabUrl)
              }
            }
          }
        }
      }
      else -> {
        val f = target as SectionDetailActivity
        val manager = f.binding.recyclerView.layoutManager as? LinearLayoutManager
        if (manager != null && !f.presenter.isLoading()) {
          val totalItemCount = manager.itemCount
          val lastVisibleItem = manager.findLastVisibleItemPosition()
          // Example: last visible position 29 with 30 items gives 30 >= 30, so the end is reached.
          if ((lastVisibleItem + 1) >= totalItemCount && manager.findFirstVisibleItemPosition() >= 0) {
            val servicePages = f.presenter.getPagination()
            if (servicePages != null && (manager.itemCount >= servicePages.size && servicePages.offset <= servicePages.totalElements)) {
              f.presenter.loadMoreItems()
            }
          }
        }
      }
    }
  }
}

// The app bar listener pages the full programs list through these names.

fun FullProgramsPresenter.isLoading(): Boolean = isLoading

/**
 * A null result makes the `kind` 2 branch skip loading.
 */
fun FullProgramsPresenter.getPagination(): PaginationVO? = pagination

/**
 * Forwards the tab URL unchanged to `loadNextPage`.
 */
fun FullProgramsPresenter.loadMorePrograms(programTabUrl: String) = loadNextPage(programTabUrl)
