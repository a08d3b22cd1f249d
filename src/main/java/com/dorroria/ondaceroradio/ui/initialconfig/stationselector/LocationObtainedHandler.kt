/*
 * Receives each position from the location manager, marks the configuration as seen, switches the
 * fragment to its locating state and requests stations near that latitude and longitude.
 */
package com.dorroria.ondaceroradio.ui.initialconfig.stationselector

import android.location.Location

internal class LocationObtainedHandler(
    private val fragment: InitialConfigStationSelectorFragment
) : (Location) -> Unit {
    override fun invoke(location: Location) {
        fragment.presenter.markConfigSeen()
        fragment.setLocating(isLocating = true)
        fragment.selectStationPresenter.requestStationsNear(
            latitude = location.latitude,
            longitude = location.longitude,
            hasLocationPermissions = true
        )
    }
}
