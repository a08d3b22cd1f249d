/*
 * Answers the station-id check by returning the repository's getStationById stream unchanged, so
 * its element type and errors reach the caller as they are.
 */
package com.dorroria.ondaceroradio.usecase.usecase.station

import com.dorroria.ondaceroradio.data.repository.SelectedStationRepository
import io.reactivex.Single

class CheckStationIsSelectedUseCaseImpl(
    private val selectedStationRepository: SelectedStationRepository,
) : CheckStationIsSelectedUseCase {

    override fun isStationSelected(stationId: String): Single<*>{
        return selectedStationRepository.getStationById(stationId)
    }
}
