/*
 * Keeps playback progress in Room by passing each call to AudioProgressApiDB, adding no mapping,
 * caching or scheduler of its own.
 */
package com.dorroria.ondaceroradio.data.datasource.local

import com.dorroria.ondaceroradio.data.db.audioprogress.AudioProgressApiDB
import com.dorroria.ondaceroradio.data.db.audioprogress.AudioProgressDAO
import io.reactivex.Completable
import io.reactivex.Single

class AudioProgressDataSourceLocalImpl(private val audioProgressApiDB: AudioProgressApiDB) : AudioProgressDataSourceLocal {

    /**
     * The Single emits every stored row, an empty list when none; it runs once per subscription
     * and does not re-emit when the table later changes.
     */
    override fun getAudioProgress(): Single<List<AudioProgressDAO>> {
        return audioProgressApiDB.getAll()
    }

    override fun saveAudioProgress(audioProgress: AudioProgressDAO): Completable {
        return audioProgressApiDB.insert(audioProgress)
    }

    override fun updateAudioProgress(audioProgress: AudioProgressDAO): Completable {
        return audioProgressApiDB.update(audioProgress)
    }

    override fun deleteAudioProgress(audioProgress: AudioProgressDAO): Completable {
        return audioProgressApiDB.delete(audioProgress)
    }
}
