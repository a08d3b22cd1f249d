package com.dorroria.ondaceroradio.data.repository

import com.dorroria.ondaceroradio.data.entity.AudioProgressDTO
import io.reactivex.Completable
import io.reactivex.Single

interface AudioProgressRepository {
    /**
     * Every stored audio progress.
     */
    fun getAudioProgress(): Single<List<AudioProgressDTO>>

    fun saveAudioProgress(audioProgress: AudioProgressDTO): Completable

    fun updateAudioProgress(audioProgress: AudioProgressDTO): Completable

    /** Removes one stored progress (the oldest, when the store is full: DispatchLambda kind 2). */
    fun delete(audioProgress: AudioProgressDTO): Completable
}
