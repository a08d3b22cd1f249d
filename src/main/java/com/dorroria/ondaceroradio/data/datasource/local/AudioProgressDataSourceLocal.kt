/*
 * Local store of playback progress, one row per audio id in the audio_progress table.
 */
package com.dorroria.ondaceroradio.data.datasource.local

import com.dorroria.ondaceroradio.data.db.audioprogress.AudioProgressDAO
import io.reactivex.Completable
import io.reactivex.Single

interface AudioProgressDataSourceLocal {
    fun getAudioProgress(): Single<List<AudioProgressDAO>>

    /**
     * Saving replaces any row with the same audio id, so it acts as an upsert.
     */
    fun saveAudioProgress(audioProgress: AudioProgressDAO): Completable

    /**
     * Updating changes only a stored row and writes nothing when none exists.
     */
    fun updateAudioProgress(audioProgress: AudioProgressDAO): Completable

    fun deleteAudioProgress(audioProgress: AudioProgressDAO): Completable
}
