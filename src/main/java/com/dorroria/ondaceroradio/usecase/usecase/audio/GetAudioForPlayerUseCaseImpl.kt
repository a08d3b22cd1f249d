/*
 * Fetches one audio for the player from the repository by URL and optional playable id, then maps
 * the emitted value to a player BO; a repository error passes through the Single without mapping.
 */
package com.dorroria.ondaceroradio.usecase.usecase.audio

import com.dorroria.ondaceroradio.data.repository.AudioRepository
import com.dorroria.ondaceroradio.usecase.entity.AudioPlayerBO
import com.dorroria.ondaceroradio.usecase.mapper.AudioPlayerMapper

import io.reactivex.Single

class GetAudioForPlayerUseCaseImpl(
    private val audioRepository: AudioRepository,
    private val audioPlayerMapper: AudioPlayerMapper
) : GetAudioForPlayerUseCase {
    override fun getAudioForPlayer(url: String, playableId: String?): Single<AudioPlayerBO> {
        return audioRepository.getAudio(url, playableId).map(audioPlayerMapper::map)
    }
}
