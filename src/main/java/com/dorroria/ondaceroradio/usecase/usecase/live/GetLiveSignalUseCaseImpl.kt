/*
 * Streams the live signal for one station and converts each repository emission into a LiveBO.
 */
package com.dorroria.ondaceroradio.usecase.usecase.live

import com.dorroria.ondaceroradio.data.repository.LiveRepository
import com.dorroria.ondaceroradio.usecase.entity.LiveBO
import com.dorroria.ondaceroradio.usecase.mapper.LiveMapper

import io.reactivex.Observable

class GetLiveSignalUseCaseImpl(
    private val liveRepository: LiveRepository,
    private val liveMapper: LiveMapper
) : GetLiveSignalUseCase {

    /**
     * Items are mapped in order, while errors and completion come straight from the repository
     * stream.
     */
    override fun getLiveSignal(stationId: String): Observable<LiveBO> =
        liveRepository.getLive(stationId).map { liveMapper.map(it) }
}
