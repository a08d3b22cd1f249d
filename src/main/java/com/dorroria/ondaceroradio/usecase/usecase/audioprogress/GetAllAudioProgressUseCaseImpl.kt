/*
 * Reads every stored audio progress entry from the repository and maps each one to a BO in list
 * order. An empty store yields an empty list, and a failed read fails the Single.
 */
package com.dorroria.ondaceroradio.usecase.usecase.audioprogress

import com.dorroria.ondaceroradio.data.repository.AudioProgressRepository
import com.dorroria.ondaceroradio.usecase.entity.AudioProgressBO
import com.dorroria.ondaceroradio.usecase.mapper.AudioProgressMapper

import io.reactivex.Single

class GetAllAudioProgressUseCaseImpl(
    private val audioProgressRepository: AudioProgressRepository,
    val audioProgressMapper: AudioProgressMapper
) : GetAllAudioProgressUseCase {
    override fun getAllAudioProgress(): Single<List<AudioProgressBO>> {
        return audioProgressRepository.getAudioProgress()
            .map { it.map(audioProgressMapper::toAudioProgressBO) }
    }
}
