/*
 * Runs one of six station selector reactions for the fragment, chosen by the type fixed at
 * construction, with the untyped argument cast to whatever that branch expects. Branches 2, 3 and
 * 4 chain together: storing a station hands the result to StationSelectorActions, and the confirm
 * button is wired to ViewClickHandler type 0.
 */
package com.dorroria.ondaceroradio.ui.initialconfig.stationselector

import com.dorroria.shared.entity.StationVO

/**
 * Callbacks of [InitialConfigStationSelectorFragment]; [type] selects which one runs.
 */
class StationSelectorCallback(
    val fragment: InitialConfigStationSelectorFragment,
    val type: Int
) : (Any?) -> Unit {
    override fun invoke(obj: Any?) {
        when (type) {
            0 -> {
                // A wrong type throws ClassCastException, and the call is skipped when the binding
                // is null.
                val query = obj as String?
                fragment.binding?.selectStationView?.filterStations(query!!)
            }
            1 -> {
                val stations = obj as List<StationVO>?
                fragment.setErrorState(false)
                fragment.binding?.let { binding ->
                    binding.selectStationView.initializeData(
                        fragment.selectStationPresenter,
                        stations!!
                    )
                }
            }
            2 -> {
                val station = obj as StationVO?
                fragment.presenter.storeSelectedStation(station!!, StationSelectorActions(fragment, 3)::invoke)
            }
            3 -> {
                val station = obj as StationVO
                fragment.binding?.let { binding ->
                    binding.confirmButton.setOnClickListener(ViewClickHandler(binding, 0, fragment, station))
                }
            }
            4 -> {
                val station = obj as StationVO
                fragment.binding?.let { binding ->
                    binding.confirmButton.setOnClickListener(ViewClickHandler(binding, 0, fragment, station))
                }
            }
            else -> {
                val locating = obj as Boolean
                // When true, location updates stop, stations are requested and locating is
                // cleared; when false, location permission is requested instead.
                if (locating) {
                    fragment.locationManager.stopRequestingLocation()
                    fragment.selectStationPresenter.requestStations()

                    fragment.setLocating(isLocating = false)
                } else {
                    fragment.ensureLocationPermission()
                }
            }
        }
    }

}
