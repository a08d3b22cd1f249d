/*
 * Contract for loading the station list from a URL with two optional arguments.
 */
package com.dorroria.ondaceroradio.data.datasource.cloud

import io.reactivex.Single

interface StationDataSourceCloud {
    fun getStations(
        url: String,
        stationRealTimeLiveProgram: String?,
        onDemand:String?
    ): Single<NetworkStationList>
}
