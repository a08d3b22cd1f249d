/*
 * Fetches a station's on-demand detail from the cloud data source and maps the response to
 * StationDetailBO.
 */
package com.dorroria.ondaceroradio.usecase.usecase.station

import com.dorroria.ondaceroradio.data.datasource.cloud.PropertyDataSourceCloud
import com.dorroria.ondaceroradio.usecase.mapper.StationDetailMapper

class GetStationDetailUseCaseImpl(
    private val propertyDataSourceCloud: PropertyDataSourceCloud,
    private val stationDetailMapper: StationDetailMapper
) : GetStationDetailUseCase {

    /**
     * The request URL is plain concatenation, so the base must already end with its separator; for
     * example, "a/" plus "42" gives "a/42".
     */
    override fun getStationDetail(onDemandStationDetailUrl: String, stationId: String) =
        propertyDataSourceCloud.getOnDemandStationDetail(onDemandStationDetailUrl + stationId)
            .map { stationDetailMapper.map(it) }
}
