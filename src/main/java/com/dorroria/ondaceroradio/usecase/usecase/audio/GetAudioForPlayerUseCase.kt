package com.dorroria.ondaceroradio.usecase.usecase.audio

import com.dorroria.ondaceroradio.usecase.entity.AudioPlayerBO
import io.reactivex.Single

interface GetAudioForPlayerUseCase {
    /** The player data of the audio at url; playableId may be null. */
    fun getAudioForPlayer(url: String, playableId: String?): Single<AudioPlayerBO>
}
