package com.dorroria.ondaceroradio.data.repository

import com.dorroria.ondaceroradio.data.entity.BaseAudioDTO
import io.reactivex.Single

interface LastBulletinRepository {

    /**
     * url is the full request address; the result is the newest bulletin audio.
     */
    fun getLastBulletin(url: String): Single<BaseAudioDTO>
}
