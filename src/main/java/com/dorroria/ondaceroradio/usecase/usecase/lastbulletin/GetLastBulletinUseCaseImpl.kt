/*
 * Fetches the latest bulletin audio from the repository for the given url and converts it into a
 * BaseAudioBO.
 */
package com.dorroria.ondaceroradio.usecase.usecase.lastbulletin

import com.dorroria.ondaceroradio.data.repository.LastBulletinRepository
import com.dorroria.ondaceroradio.usecase.entity.BaseAudioBO
import com.dorroria.ondaceroradio.usecase.mapper.BaseAudioMapper

import io.reactivex.Single

class GetLastBulletinUseCaseImpl(private val lastBulletinRepository: LastBulletinRepository,
                                 private val baseAudioMapper: BaseAudioMapper
) : GetLastBulletinUseCase {

    /**
     * Repository errors reach the caller unchanged, and the mapper runs on the single emitted
     * value.
     */
    override fun getLastBulletin(url: String): Single<BaseAudioBO> =
        lastBulletinRepository.getLastBulletin(url).map { baseAudioMapper.map(it) }
}
