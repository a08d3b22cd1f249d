/*
 * Acts as a one-argument callback whose behaviour depends on kind. With kind 1, it maps a list of
 * StationBO to view objects through the presenter's stationMapper and returns that list; for
 * example, two items give two. With kind 0 or any other value, it logs the Throwable through the
 * presenter and returns Unit. A parameter of the wrong type makes the cast throw.
 */
package com.dorroria.ondaceroradio.ui.customview.selectstationview

import com.dorroria.ondaceroradio.data.extension.logWithContext
import com.dorroria.ondaceroradio.usecase.entity.StationBO

class StationCallbackHandler(
    private val presenter: SelectStationPresenterImpl,
    private val kind: Int
) : (Any?) -> Any? {

    override fun invoke(param: Any?): Any? {
        return when (kind) {
            0 -> {
                var it = param as Throwable
                run {
                    presenter.logWithContext(it)
                }
                Unit
            }
            1 -> {
                // The element type is not checked at run time, so a wrong element type fails only
                // when the mapper receives it.
                var it = param as List<StationBO>
                run {
                    it.map { presenter.stationMapper.toStationVO(it) }
                }
            }
            else -> {
                var it = param as Throwable
                run {
                    presenter.logWithContext(it)
                }
                Unit
            }
        }
    }
}
