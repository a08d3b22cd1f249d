package com.dorroria.ondaceroradio.usecase.usecase.audioprogress

import com.dorroria.ondaceroradio.usecase.entity.AudioProgressBO
import io.reactivex.Completable

interface SaveAudioProgressUseCase {
    /** Inserts the progress, or updates the one stored for the same audio. */
    fun saveAudioProgress(progress: AudioProgressBO): Completable
}
