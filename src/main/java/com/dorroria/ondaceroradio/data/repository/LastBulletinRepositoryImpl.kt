package com.dorroria.ondaceroradio.data.repository

import com.dorroria.ondaceroradio.data.datasource.cloud.LastBulletinDataSourceCloud
import io.reactivex.Single

class LastBulletinRepositoryImpl(
    private val lastBulletinDataSource: LastBulletinDataSourceCloud
) : LastBulletinRepository {

    override fun getLastBulletin(url: String): Single<Any> {
        // The raw response is converted to an audio object before it reaches callers.
        return lastBulletinDataSource.fetchLastBulletin(url).map { it.toAudioObject() }
    }
}
