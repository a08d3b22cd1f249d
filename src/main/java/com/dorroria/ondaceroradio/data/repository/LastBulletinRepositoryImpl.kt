package com.dorroria.ondaceroradio.data.repository

import com.dorroria.ondaceroradio.data.datasource.cloud.LastBulletinDataSourceCloud
import com.dorroria.ondaceroradio.data.entity.BaseAudioDTO
import io.reactivex.Single

class LastBulletinRepositoryImpl(
    private val lastBulletinDataSource: LastBulletinDataSourceCloud
) : LastBulletinRepository {

    override fun getLastBulletin(url: String): Single<BaseAudioDTO> {
        // Only the first audio of the response page reaches callers; an empty page fails the
        // Single with IndexOutOfBoundsException.
        return lastBulletinDataSource.fetchLastBulletin(url).map { it.items[0] }
    }
}
