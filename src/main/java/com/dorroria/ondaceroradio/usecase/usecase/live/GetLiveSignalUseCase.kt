package com.dorroria.ondaceroradio.usecase.usecase.live

import com.dorroria.ondaceroradio.usecase.entity.LiveBO

import io.reactivex.Observable

/**
 * Can emit several LiveBO values over time, one per signal update.
 */
interface GetLiveSignalUseCase {

    /**
     * This process creates a signal request to the service. When this signal
     * is activated a [LiveBO] will be returned
     */
    fun getLiveSignal(stationId: String): Observable<LiveBO>
}
