/*
 * Streams live data for a station from Firestore first. If that stream fails, it continues with
 * the other cloud source for the same station.
 */
package com.dorroria.ondaceroradio.data.repository

import com.dorroria.ondaceroradio.data.datasource.cloud.LiveDataSourceCloud
import com.dorroria.ondaceroradio.data.datasource.cloud.LiveFirestoreDataSourceCloud
import com.dorroria.ondaceroradio.data.entity.LiveDTO
import io.reactivex.Observable

class LiveRepositoryImpl(
    private val liveFirestoreDataSourceCloud: LiveFirestoreDataSourceCloud,
    private val liveDataSourceCloud: LiveDataSourceCloud
) : LiveRepository {

    /** The cloud source the merged lambda (DispatchLambda kind 3) falls back to after an error. */
    internal val liveDataSource: LiveDataSourceCloud
        get() = liveDataSourceCloud

    /**
     * Values the Firestore stream has already emitted stay delivered. After its error, only the
     * fallback's emissions follow, and an error from the fallback ends the stream.
     */
    override fun getLive(stationId: String): Observable<LiveDTO?> {
        return liveFirestoreDataSourceCloud
            .observeLiveStation(stationId)
            .onErrorResumeNext { _: Throwable -> liveDataSourceCloud.getLive(stationId) }
    }
}
