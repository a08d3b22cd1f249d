/*
 * Loads stations through PropertyApi rather than a station-specific API, passing the URL and both
 * nullable arguments through unchanged.
 */
package com.dorroria.ondaceroradio.data.datasource.cloud

import com.dorroria.ondaceroradio.data.network.PropertyApi
import io.reactivex.Single

class StationDataSourceCloudImpl(private val propertyApi: PropertyApi) : StationDataSourceCloud {

    override fun getStations(url: String, stationRealTimeLiveProgram: String?, onDemand: String?): Single<NetworkStationList> =
        propertyApi.getStations(url, stationRealTimeLiveProgram, onDemand)
}
