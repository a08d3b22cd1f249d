package com.dorroria.ondaceroradio.usecase.usecase.playlistitems

import com.dorroria.ondaceroradio.data.repository.PlaylistRepository
import com.dorroria.ondaceroradio.usecase.entity.PlaylistItemBO
import com.dorroria.ondaceroradio.usecase.mapper.PlaylistMapper
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.GetLoggedUserUseCase
import io.reactivex.Completable

class UpdatePlaylistItemsUseCaseImpl(
    internal val playlistRepository: PlaylistRepository,
    internal val playlistMapper: PlaylistMapper,
    private val getLoggedInUserUseCase: GetLoggedUserUseCase
) : UpdatePlaylistItemsUseCase {
    override fun update(playlistItems: ArrayList<PlaylistItemBO>): Completable {
        return getLoggedInUserUseCase.getLoggedUser().flatMapCompletable { loggedUser ->
            // Every item gets the user's name and is mapped to a DTO before a single repository
            // call, and an empty list still makes that call.
            playlistRepository.insertPlaylistItems(
                playlistItems.mapTo(ArrayList()) {
                    it.userName = loggedUser.name
                    playlistMapper.mapPlaylistItemBOToPlaylistItemDTO(it)
                }
            )
        }
    }
}
