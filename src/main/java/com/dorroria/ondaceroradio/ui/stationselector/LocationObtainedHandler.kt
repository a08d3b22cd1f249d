package com.dorroria.ondaceroradio.ui.stationselector

import android.location.Location

internal class LocationObtainedHandler(
    private val receiver: StationSelectorActivity
) : (Location) -> Unit {

    /**
     * Clears the current stations, then asks for those near this fix; a fix means location is
     * permitted.
     */
    override fun invoke(location: Location) {

        with(receiver) {
            getStationPresenter().resetStations()
            getSelectStationPresenter().requestStationsNear(
                latitude = location.latitude,
                longitude = location.longitude,
                hasLocationPermissions = true
            )
        }
    }
}
