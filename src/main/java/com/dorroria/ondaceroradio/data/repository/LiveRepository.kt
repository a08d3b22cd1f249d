package com.dorroria.ondaceroradio.data.repository

import io.reactivex.Observable

interface LiveRepository {
    /**
     * @param stationId station id
     */
    fun getLive(stationId: String): Observable<Any>
}
