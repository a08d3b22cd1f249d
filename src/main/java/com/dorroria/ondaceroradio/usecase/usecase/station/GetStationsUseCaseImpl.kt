/*
 * Loads the station list for a URL and an optional position, but only after the logged user has
 * been fetched. Each fetched entry is then mapped to a StationBO, and entries the mapper turns
 * into null are dropped.
 */
package com.dorroria.ondaceroradio.usecase.usecase.station

import com.dorroria.ondaceroradio.data.repository.StationRepository
import com.dorroria.ondaceroradio.usecase.entity.StationBO
import com.dorroria.ondaceroradio.usecase.mapper.StationMapper
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.GetLoggedUserUseCase
import io.reactivex.Single

class GetStationsUseCaseImpl(
    private val stationRepository: StationRepository,
    internal val stationMapper: StationMapper,
    private val getLoggedUserUseCase: GetLoggedUserUseCase
) : GetStationsUseCase {

    /**
     * The fetch is chained after getLoggedUser, so an error there ends the Single without fetching
     * any stations. Coordinates are passed on as strings through toString, so 40.4 becomes "40.4",
     * and a null latitude or longitude stays null.
     */
    override fun getStations(url: String, latitude: Double?, longitude: Double?): Single<List<StationBO>> {
        return getLoggedUserUseCase.getLoggedUser()
            .flatMap { loggedUserDto ->
                // The position goes to the station list endpoint's lat/lon filters (PropertyApi.getStations).
                // Stations missing an id, name or frequency are skipped.
                stationRepository.fetchStations(url, latitude?.toString(), longitude?.toString())
                    .map { stations -> stations.mapNotNull { stationMapper.map(it) } }
            }
    }
}
