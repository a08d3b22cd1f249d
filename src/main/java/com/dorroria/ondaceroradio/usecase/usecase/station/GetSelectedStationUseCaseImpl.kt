/*
 * Reads the stored selected station and maps it to a StationBO, and emits a freshly built
 * StationBO() when nothing is stored.
 */
package com.dorroria.ondaceroradio.usecase.usecase.station

import com.dorroria.ondaceroradio.data.repository.SelectedStationRepository
import com.dorroria.ondaceroradio.usecase.entity.StationBO
import com.dorroria.ondaceroradio.usecase.mapper.StationMapper
import io.reactivex.Single
import io.reactivex.internal.operators.maybe.MaybeSwitchIfEmptySingle

class GetSelectedStationUseCaseImpl(
    private val selectedStationRepository: SelectedStationRepository,
    private val stationMapper: StationMapper
) : GetSelectedStationUseCase {

    /**
     * This works like the or-default variant, but with a fixed fallback: callers get a new
     * StationBO() rather than an empty result, and a null from the mapper ends in an error through
     * !!.
     */
    override fun getSelectedStation() = MaybeSwitchIfEmptySingle(
        selectedStationRepository.getSelectedStation()
            .map { response -> stationMapper.map(response)!! },
        Single.just(StationBO())
    )
}
