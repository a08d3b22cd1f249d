/*
 * Passes a user name to the repository's deleteSelectedStation and returns that Completable
 * unchanged, so completion and errors come straight from the repository.
 */
package com.dorroria.ondaceroradio.usecase.usecase.station

import com.dorroria.ondaceroradio.data.repository.SelectedStationRepository
import io.reactivex.Completable

class DeleteSelectedStationsUseCaseImpl(
    private val selectedStationRepository: SelectedStationRepository
) :
    DeleteSelectedStationsUseCase {
    override fun delete(username: String): Completable {
        return selectedStationRepository.deleteSelectedStation(username)
    }
}
