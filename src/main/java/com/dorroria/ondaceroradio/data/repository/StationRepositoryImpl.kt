/*
 * Fetches stations by passing the URL and both filters unchanged to the cloud data source, so null
 * filters and errors reach the caller exactly as the source produces them.
 */
package com.dorroria.ondaceroradio.data.repository

import com.dorroria.ondaceroradio.data.datasource.cloud.StationDataSourceCloud
import com.dorroria.ondaceroradio.data.entity.StationDTO
import io.reactivex.Single

class StationRepositoryImpl constructor(
    private val stationDataSourceCloud: StationDataSourceCloud
) : StationRepository {

    override fun fetchStations(
        url: String,
        filter: String?,
        secondaryFilter: String?
    ): Single<List<StationDTO>> {
        return stationDataSourceCloud.getStations(url, filter, secondaryFilter)
    }

}
