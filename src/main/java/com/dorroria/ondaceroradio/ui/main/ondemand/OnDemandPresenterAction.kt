/*
 * Runs the presenter's tab-loading steps by index: 0 takes the selected StationBO, runs the
 * on-demand tabs use case and maps its result with that station, 1 publishes the tabs to
 * tabsLiveData and clears isLoading, and any other index logs the Throwable. Steps that map
 * nothing return Unit to fit the Any return type.
 */
package com.dorroria.ondaceroradio.ui.main.ondemand

import com.dorroria.ondaceroradio.data.extension.logWithContext
import com.dorroria.ondaceroradio.usecase.entity.StationBO
import app.rx.ResultMapper
import stations.SelectedStationMapper

class OnDemandPresenterAction(
    private val presenter: OnDemandPresenterImpl,
    private val index: Int
) : (Any?) -> Any {

    override fun invoke(result: Any?): Any {
        return when (index) {
            0 -> {
                val selectedStation = result as StationBO
                presenter.onDemandTabsUseCase.execute()
                    .map(ResultMapper(21, SelectedStationMapper(20, selectedStation, presenter)))
            }
            1 -> {
                presenter.tabsLiveData.setValue(result as List<com.dorroria.shared.entity.PropertyVO>?)
                presenter.isLoading = false
                Unit
            }
            else -> {
                presenter.logWithContext(result as Throwable)
                Unit
            }
        }
    }
}
