/*
 * One callable class stands in for all of `OnDemandStationFragment`'s observer lambdas, with
 * `kind` picking the branch. Each branch casts `p1` to the type its event carries. Play events and
 * station details are handed to the UI thread, and are dropped when the fragment has no activity.
 * The other branches navigate, scroll the list, reload, select stations or load their programs, or
 * sync the toggle button. Every branch returns `Unit`.
 */
package com.dorroria.ondaceroradio.ui.main.ondemand.station

import androidx.lifecycle.Lifecycle
import com.dorroria.ondaceroradio.ui.main.ondemand.OnDemandFragment
import com.dorroria.ondaceroradio.ui.programdetail.ProgramDetailActivity
import com.dorroria.shared.entity.StationDetailVO
import com.dorroria.shared.entity.StationVO
import com.dorroria.shared.utils.Event

/**
 * Observer callbacks of [OnDemandStationFragment]; [kind] selects which event is handled.
 */
class StationEventCallback(
  val fragment: OnDemandStationFragment,
  val kind: Int,
): (Any?) -> Any? {

  override fun invoke(p1: Any?): Any? {
    val f = fragment
    when (kind) {
      0 -> {
        // The cast runs on the calling thread. Only the handling is posted to the UI thread.
        val triple = p1 as Triple<*, *, *>
        f.activity?.runOnUiThread {
          f.handlePlayEvent(triple)
        }
      }
      // Navigation runs only when `getContentIfNotHandled` returns a string and the fragment has a
      // context.
      1 -> (p1 as Event<*>?)?.let { event ->
        (event.getContentIfNotHandled() as String?)?.let { onDemandStationId ->
          f.context?.let { ProgramDetailActivity.start(it, onDemandStationId) }
        }
      }
      2 -> {
        // Scrolls only for the `OnDemandFragment` tag while resumed. `post` defers the scroll
        // until queued layout work has run.
        if ((p1 as String?) == OnDemandFragment::class.java.canonicalName
            && f.lifecycle.currentState == Lifecycle.State.RESUMED
        ) {
          f.binding?.recyclerView?.let { list ->
            list.post { list.smoothScrollToPosition(0) }
          }
        }
      }
      3 -> {
        val station = p1 as StationVO
        // Programs load before the main presenter opens the station detail.
        f.onDemandPresenter.loadStationPrograms(f.property, station.stationId)
        f.mainPresenter.openStationDetail(station)
      }
      4 -> {
        // A false value does nothing.
        if (p1 as Boolean) {
          f.onDemandPresenter.reload(false)
        }
      }
      5 -> {
        // Unlike `kind` 2, this branch has no lifecycle check and scrolls immediately.
        if ((p1 as String?) == OnDemandFragment::class.java.canonicalName) {
          f.binding?.recyclerView?.smoothScrollToPosition(0)
        }
      }
      6 -> {
        val station = p1 as StationVO
        f.onDemandPresenter.selectStation(station.stationId)
      }
      7 -> {
        val station = p1 as StationVO
        f.onDemandPresenter.loadStationPrograms(f.property, station.stationId)
      }
      8 -> {
        val detail = p1 as StationDetailVO
        f.activity?.runOnUiThread {
          // `setupData` runs before `loadData` with the same detail.
          f.setupData(detail)
          f.loadData(detail)
        }
      }
      else -> {
        val checked = p1 as Boolean
        f.binding?.toggleButton?.apply {
          isChecked = checked
          // A checked button is disabled so the user cannot uncheck it. An unchecked one is
          // re-enabled.
          isEnabled = !checked
        }
      }
    }
    return Unit
  }
}
