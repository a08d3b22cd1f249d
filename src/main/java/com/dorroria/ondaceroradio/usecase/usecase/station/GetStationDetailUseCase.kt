/*
 * Declares fetching one station's detail from a base URL and a station id, returned as a Single.
 */
package com.dorroria.ondaceroradio.usecase.usecase.station

import com.dorroria.ondaceroradio.usecase.entity.StationDetailBO
import io.reactivex.Single

interface GetStationDetailUseCase {
    fun getStationDetail(
        onDemandStationDetailUrl: String,
        stationId: String
    ): Single<StationDetailBO>
}
