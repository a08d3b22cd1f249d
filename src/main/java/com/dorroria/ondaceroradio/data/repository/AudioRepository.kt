package com.dorroria.ondaceroradio.data.repository

import com.dorroria.ondaceroradio.data.entity.AudioPlayerDTO
import com.dorroria.ondaceroradio.data.entity.PaginatedListBaseAudioDTO
import io.reactivex.Single

interface AudioRepository {
    /**
     * The player data of one audio; key may be null.
     */
    fun getAudio(url: String, key: String?): Single<AudioPlayerDTO>

    /**
     * One page of the audios a content link lists; from and size may be null.
     */
    fun getContentLinks(url: String, from: Int?, size: Int?): Single<PaginatedListBaseAudioDTO>
}
