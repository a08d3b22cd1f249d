/*
 * Serves as `OnDemandStationPresenterImpl`'s callbacks, with `kind` choosing the branch. `kind` 0
 * maps a `ProgramBO` list through `programMapper` and returns it. `kind`s 1–4 log a `Throwable`.
 * Any other `kind` marks the station loaded and ignores `p1`.
 */
package com.dorroria.ondaceroradio.ui.main.ondemand.station

import com.dorroria.ondaceroradio.data.extension.logWithContext
import com.dorroria.ondaceroradio.usecase.entity.ProgramBO

/**
 * Callbacks of [OnDemandStationPresenterImpl]; [kind] selects which result is handled.
 */
class StationPresenterCallback(
  val presenter: OnDemandStationPresenterImpl,
  val kind: Int,
): (Any?) -> Any? {

  override fun invoke(p1: Any?): Any? = when (kind) {
    0 -> (p1 as List<*>).map {
      // Every element must be a `ProgramBO`, or the cast throws.
      presenter.programMapper.map(it as ProgramBO)
    }
    1, 2, 3, 4 -> {
      presenter.logWithContext(p1 as Throwable)
      Unit
    }
    else -> {
      presenter.isStationLoaded = true
      Unit
    }
  }
}
