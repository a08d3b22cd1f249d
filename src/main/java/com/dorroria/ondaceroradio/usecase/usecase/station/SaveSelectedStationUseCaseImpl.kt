/*
 * Stores a station as the logged user's selected one. It fetches the user, stamps the station with
 * that user's name, and deletes that user's earlier selection before saving the mapped station.
 * The save starts only after the delete completes, so if the delete fails nothing is saved.
 */
package com.dorroria.ondaceroradio.usecase.usecase.station

import com.dorroria.ondaceroradio.data.repository.SelectedStationRepository
import com.dorroria.ondaceroradio.usecase.entity.StationBO
import com.dorroria.ondaceroradio.usecase.mapper.StationMapper
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.GetLoggedUserUseCase
import io.reactivex.Completable

class SaveSelectedStationUseCaseImpl(
    private val getLoggedUserUseCase: GetLoggedUserUseCase,
    val selectedStationRepository: SelectedStationRepository,
    internal val deleteSelectedStationsUseCase: DeleteSelectedStationsUseCase,
    val stationMapper: StationMapper
) : SaveSelectedStationUseCase {
    /**
     * The caller's StationBO is changed in place, and it still holds the user name after this
     * call.
     */
    override fun saveSelectedStation(station: StationBO): Completable {
        return getLoggedUserUseCase.getLoggedUser()
            .flatMapCompletable {
                // Stored under the logged user's name, which the delete below and the DAO mapper require.
                station.username = it.name
                // The mapper and saveSelectedStation run while the chain is being built, after
                // username has been set. andThen subscribes to the save only once the delete has
                // completed.
                deleteSelectedStationsUseCase.delete(it.name)
                    .andThen(selectedStationRepository.saveSelectedStation(stationMapper.map(station)))
            }
    }

}
