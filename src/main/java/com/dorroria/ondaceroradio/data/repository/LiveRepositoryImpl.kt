package com.dorroria.ondaceroradio.data.repository

import com.dorroria.ondaceroradio.data.datasource.cloud.LiveDataSourceCloud
import com.dorroria.ondaceroradio.data.datasource.cloud.LiveFirestoreDataSourceCloud
import io.reactivex.Observable

class LiveRepositoryImpl(
    private val liveFirestoreDataSourceCloud: LiveFirestoreDataSourceCloud,
    private val liveDataSourceCloud: LiveDataSourceCloud
) : LiveRepository {

    override fun getLive(stationId: String): Observable<Any> {
        return liveFirestoreDataSourceCloud
            .observeLiveStation(stationId)
            .onErrorResumeNext { _: Throwable -> liveDataSourceCloud.getLive(stationId).map { it.toLiveObject() } }
    }
}
