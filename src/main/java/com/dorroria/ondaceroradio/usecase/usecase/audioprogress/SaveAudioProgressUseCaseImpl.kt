/*
 * Saves one audio's playback progress by first loading all stored entries through the progress use
 * case, then writing either a fresh record or an update. The lookup matches on audioId alone, and
 * if loading fails nothing is written.
 */
package com.dorroria.ondaceroradio.usecase.usecase.audioprogress

import com.dorroria.ondaceroradio.data.repository.AudioProgressRepository
import com.dorroria.ondaceroradio.usecase.entity.AudioProgressBO
import com.dorroria.ondaceroradio.usecase.mapper.AudioProgressMapper

import io.reactivex.Completable

class SaveAudioProgressUseCaseImpl(
    val audioProgressRepository: AudioProgressRepository,
    private val getAllAudioProgressUseCase: GetAllAudioProgressUseCase,
    val audioProgressMapper: AudioProgressMapper
) : SaveAudioProgressUseCase {
    override fun saveAudioProgress(progress: AudioProgressBO): Completable {
        return getAllAudioProgressUseCase.getAllAudioProgress()
            .map { it.map(audioProgressMapper::toAudioProgressDTO) }
            .flatMapCompletable {
                // Insert a new entry if none exists for this audio, otherwise update the stored one
                val savedProgress = it.firstOrNull { it1 -> it1.audioId == progress.audioId }
                if (savedProgress == null) {
                    audioProgressRepository.saveAudioProgress(
                        audioProgressMapper.toAudioProgressDTO(progress)
                    )
                } else {
                    // The copy keeps every other field of the stored entry and replaces only
                    // progressSeconds. For example, a stored a1 at 30 and a new a1 at 95 update
                    // the entry to 95.
                    audioProgressRepository.updateAudioProgress(
                        savedProgress.copy(
                            progressSeconds = progress.progressSeconds
                        )
                    )
                }
            }
    }
}
