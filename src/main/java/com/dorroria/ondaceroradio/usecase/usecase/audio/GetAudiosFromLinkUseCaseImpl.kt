/*
 * Loads one page of audios from a link, maps it to a paginated BO and fills in each audio's saved
 * playback progress before emitting it. The repository call runs first, and only once its page
 * arrives are stored progress and playlist items fetched together. The page is then rebuilt from
 * the updated items, with its offset, size and total unchanged.
 */
package com.dorroria.ondaceroradio.usecase.usecase.audio

import com.dorroria.ondaceroradio.data.repository.AudioRepository
import com.dorroria.ondaceroradio.usecase.entity.PaginatedListBaseAudioBO
import com.dorroria.ondaceroradio.usecase.mapper.PaginatedListBaseAudioMapper
import com.dorroria.ondaceroradio.usecase.usecase.audioprogress.GetAllAudioProgressUseCase
import com.dorroria.ondaceroradio.usecase.usecase.playlistitems.GetPlaylistItemsUseCase

import io.reactivex.Single

class GetAudiosFromLinkUseCaseImpl(
    private val audioRepository: AudioRepository,
    private val audioMapper: PaginatedListBaseAudioMapper,
    val getAllAudioProgressUseCase: GetAllAudioProgressUseCase,
    internal val getPlaylistItemsUseCase: GetPlaylistItemsUseCase
) : GetAudiosFromLinkUseCase {
    override fun getContent(
        url: String,
        page: Int?,
        pageSize: Int?
    ): Single<PaginatedListBaseAudioBO> {
        return audioRepository.getContentLinks(url, page, pageSize)
            .map(audioMapper::map)
            .flatMap {
                // Zip waits for both sources, so an error from either one fails the whole result.
                // For example, an audio with id a1 and a stored entry a1 at 120 gets
                // progressSeconds 120, while audios with no entry keep their mapped value.
                Single.zip(
                    getAllAudioProgressUseCase.getAllAudioProgress(),
                    getPlaylistItemsUseCase.getPlaylistItems()
                ) { list, _ ->
                    // Each audio takes its stored progress, so a replay starts where it was left.
                    it.items.forEach { audio ->
                        list.find { progress -> progress.audioId == audio.audioId }?.let { audio.progressSeconds = it.progressSeconds }
                    }
                    PaginatedListBaseAudioBO(
                        items = it.items,
                        offset = it.offset,
                        size = it.size,
                        totalElements = it.totalElements
                    )
                }
            }
    }
}
