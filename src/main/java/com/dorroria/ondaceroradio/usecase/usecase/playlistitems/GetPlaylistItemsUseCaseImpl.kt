package com.dorroria.ondaceroradio.usecase.usecase.playlistitems

import com.dorroria.ondaceroradio.data.repository.PlaylistRepository
import com.dorroria.ondaceroradio.usecase.entity.PlaylistItemBO
import com.dorroria.ondaceroradio.usecase.mapper.PlaylistMapper
import com.dorroria.ondaceroradio.usecase.usecase.audioprogress.GetAllAudioProgressUseCase
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.GetLoggedUserUseCase
import io.reactivex.Single

class GetPlaylistItemsUseCaseImpl(
    internal val playlistRepository: PlaylistRepository,
    internal val playlistMapper: PlaylistMapper,
    private val getLoggedUserUseCase: GetLoggedUserUseCase,
    private val getAllAudioProgressUseCase: GetAllAudioProgressUseCase
) : GetPlaylistItemsUseCase {

    override fun getPlaylistItems(): Single<List<PlaylistItemBO>> {
        return getLoggedUserUseCase.getLoggedUser()
            .flatMap { loggedUser ->
                // Progress is fetched only after the items arrive, and either failure fails
                // the whole Single. Only the items stored under this user's name are read.
                playlistRepository.getPlaylistItems(loggedUser.name).toSingle(emptyList()).flatMap { listItemsDTO ->
                    getAllAudioProgressUseCase.getAllAudioProgress().map { allListenedProgress ->
                        listItemsDTO.map { playlistItemDTO ->
                            val playlistItemBO = playlistMapper.mapPlaylistItemDTOToPlaylistItemBO(playlistItemDTO)
                            allListenedProgress.find {
                                // The first progress entry with the same audioId wins. Without
                                // one, the item keeps its own progressSeconds.
                                it.audioId == playlistItemBO.audioId
                            }?.let { listeningProgressBO ->
                                playlistItemBO.progressSeconds = listeningProgressBO.progressSeconds
                            }
                            playlistItemBO
                        }
                    }
                }
            }
    }
}
