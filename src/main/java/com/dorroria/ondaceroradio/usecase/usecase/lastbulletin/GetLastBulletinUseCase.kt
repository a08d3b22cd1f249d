package com.dorroria.ondaceroradio.usecase.usecase.lastbulletin

import com.dorroria.ondaceroradio.usecase.entity.BaseAudioBO

import io.reactivex.Single

/**
 * The caller supplies the source url; no default is applied here.
 */
interface GetLastBulletinUseCase {

    /**
     * @param url
     *
     * Returns the last bulletin audio
     */
    fun getLastBulletin(url: String): Single<BaseAudioBO>
}
