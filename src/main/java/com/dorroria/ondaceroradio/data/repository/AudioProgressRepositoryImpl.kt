/*
 * Connects the local audio progress store to DTO callers. Reads turn each stored record into a DTO
 * through the mapper. Each write (save, update or delete) first maps the DTO to its stored form
 * and then hands it to the matching local data source call.
 */
package com.dorroria.ondaceroradio.data.repository

import com.dorroria.ondaceroradio.data.datasource.local.AudioProgressDataSourceLocal
import com.dorroria.ondaceroradio.data.entity.AudioProgressDTO
import com.dorroria.ondaceroradio.data.mapper.AudioProgressMapper
import io.reactivex.Completable
import io.reactivex.Single

class AudioProgressRepositoryImpl(
    private val audioProgressDataSourceLocal: AudioProgressDataSourceLocal,
    val audioProgressMapper: AudioProgressMapper
    ) : AudioProgressRepository {

    override fun getAudioProgress(): Single<List<AudioProgressDTO>> {
        // Maps element by element, so an empty stored list gives an empty list and order stays as
        // the store returns it.
        return audioProgressDataSourceLocal.getAudioProgress().map { it.map(audioProgressMapper::toDto) }
    }

    override fun saveAudioProgress(audioProgress: AudioProgressDTO): Completable {
        val audioProgressDAO = audioProgressMapper.toDao(audioProgress)
        return audioProgressDataSourceLocal.saveAudioProgress(audioProgressDAO)
    }

    override fun updateAudioProgress(audioProgress: AudioProgressDTO): Completable {
        val audioProgressDAO = audioProgressMapper.toDao(audioProgress)
        return audioProgressDataSourceLocal.updateAudioProgress(audioProgressDAO)
    }

    override fun delete(audioProgress: AudioProgressDTO): Completable {
        val audioProgressDAO = audioProgressMapper.toDao(audioProgress)
        return audioProgressDataSourceLocal.deleteAudioProgress(audioProgressDAO)
    }
}
