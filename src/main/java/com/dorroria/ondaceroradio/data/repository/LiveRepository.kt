/*
 * Declares a stream of live data keyed by station id.
 */
package com.dorroria.ondaceroradio.data.repository

import com.dorroria.ondaceroradio.data.entity.LiveDTO
import io.reactivex.Observable

interface LiveRepository {
    /**
     * @param stationId station id
     */
    fun getLive(stationId: String): Observable<LiveDTO?>
}
