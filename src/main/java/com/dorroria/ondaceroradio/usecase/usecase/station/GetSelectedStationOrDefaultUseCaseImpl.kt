/*
 * Turns the repository's stored selected station into a StationBO, or falls back to a station the
 * caller supplies when nothing is stored.
 */
package com.dorroria.ondaceroradio.usecase.usecase.station

import com.dorroria.ondaceroradio.data.repository.SelectedStationRepository
import com.dorroria.ondaceroradio.usecase.entity.StationBO
import com.dorroria.ondaceroradio.usecase.mapper.StationMapper
import io.reactivex.Single
import io.reactivex.internal.operators.maybe.MaybeSwitchIfEmptySingle

class GetSelectedStationOrDefaultUseCaseImpl(
    private val selectedStationRepository: SelectedStationRepository,
    private val stationMapper: StationMapper
) : GetSelectedStationOrDefaultUseCase {

    /**
     * MaybeSwitchIfEmptySingle subscribes to the Maybe first and emits defaultStation only if that
     * Maybe completes empty. If the mapper returns null, the !! fails the stream with an exception
     * instead of falling back.
     */
    override fun getSelectedStationOrDefault(defaultStation: StationBO) =
        MaybeSwitchIfEmptySingle(
            selectedStationRepository.getSelectedStation()
                .map { response -> stationMapper.map(response)!! },
            Single.just(defaultStation)
        )
}
