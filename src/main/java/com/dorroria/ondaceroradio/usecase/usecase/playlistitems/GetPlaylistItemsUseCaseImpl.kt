package com.dorroria.ondaceroradio.usecase.usecase.playlistitems

import com.dorroria.ondaceroradio.data.repository.PlaylistRepository
import com.dorroria.ondaceroradio.usecase.entity.PlaylistItemBO
import com.dorroria.ondaceroradio.usecase.mapper.PlaylistMapper
import com.dorroria.ondaceroradio.usecase.usecase.audioprogress.GetAllAudioProgressUseCase
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.GetLoggedUserUseCase
import io.reactivex.Single

class GetPlaylistItemsUseCaseImpl(
    private val playlistRepository: PlaylistRepository,
    private val playlistMapper: PlaylistMapper,
    private val getLoggedUserUseCase: GetLoggedUserUseCase,
    private val getAllAudioProgressUseCase: GetAllAudioProgressUseCase
) : GetPlaylistItemsUseCase {

    override fun getPlaylistItems(): Single<List<PlaylistItemBO>> {
        return getLoggedUserUseCase.getLoggedUser()
            .flatMap { isLoggedUser ->
                if (isLoggedUser) {
                    // Progress is fetched only after the items arrive, and either failure fails
                    // the whole Single.
                    playlistRepository.getPlaylistItems().flatMap { listItemsDTO ->
                        getAllAudioProgressUseCase.getAllAudioProgress().map { allListenedProgress ->
                            listItemsDTO.mapNotNull { playlistItemDTO ->
                                allListenedProgress.find {
                                    // The first progress entry with the same audiId wins. Without
                                    // one, the item keeps its own listenedProgress.
                                    it.audiId == playlistItemDTO.audiId
                                }?.let { listeningProgressBO ->
                                    playlistItemDTO.listenedProgress = listeningProgressBO.listenedProgress
                                }
                                // The DTO is changed in place before mapping, and a null mapper
                                // result drops the item.
                                playlistMapper.mapPlaylistItemDTOToPlaylistItemBO(playlistItemDTO)
                            }
                        }
                    }
                } else {
                    // Logged-out users get an empty list with no repository call.
                    Single.just(emptyList())
                }
            }
    }
}
