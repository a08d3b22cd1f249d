package com.dorroria.ondaceroradio.usecase.usecase.station

import com.dorroria.ondaceroradio.usecase.entity.StationBO
import io.reactivex.Single

interface GetStationsUseCase {
    /** The stations at url, nearest first when a position is given. */
    fun getStations(url: String, latitude: Double?, longitude: Double?): Single<List<StationBO>>

    fun execute(url: String, latitude: Double?, longitude: Double?): Single<List<StationBO>> =
        getStations(url, latitude, longitude)
}
