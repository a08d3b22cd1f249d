package com.dorroria.ondaceroradio.usecase.usecase.audioprogress

import com.dorroria.ondaceroradio.usecase.entity.AudioProgressBO
import io.reactivex.Single

interface GetAllAudioProgressUseCase {
    /** Every stored playback progress; empty when none is stored. */
    fun getAllAudioProgress(): Single<List<AudioProgressBO>>

    fun getAllProgress(): Single<List<AudioProgressBO>> = getAllAudioProgress()
}
