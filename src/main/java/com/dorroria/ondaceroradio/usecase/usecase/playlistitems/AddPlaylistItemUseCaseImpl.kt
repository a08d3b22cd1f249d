package com.dorroria.ondaceroradio.usecase.usecase.playlistitems

import com.dorroria.ondaceroradio.data.repository.PlaylistRepository
import com.dorroria.ondaceroradio.usecase.entity.PlaylistItemBO
import com.dorroria.ondaceroradio.usecase.mapper.PlaylistMapper
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.GetLoggedUserUseCase
import io.reactivex.Completable

class AddPlaylistItemUseCaseImpl(
    internal val playlistRepository: PlaylistRepository,
    internal val playlistMapper: PlaylistMapper,
    private val getLoggedInUserUseCase: GetLoggedUserUseCase,
    internal val getCountPlaylistItemsUseCase: GetCountPlaylistItemsUseCase
) : AddPlaylistItemUseCase {

    /**
     * The item is stored under the logged user's name, appended after the items already stored.
     */
    override fun add(playlistItem: PlaylistItemBO): Completable {
        return getLoggedInUserUseCase.getLoggedUser()
            .flatMapCompletable { loggedUser ->
                // The count must succeed before the add is sent, so a count error stops the
                // add. Positions are 1-based: with 3 stored items the new one gets position 4.
                getCountPlaylistItemsUseCase.getCount()
                    .flatMapCompletable { count ->
                        playlistItem.userName = loggedUser.name
                        playlistItem.position = count + 1
                        playlistRepository.insertPlaylistItem(
                            playlistMapper.mapPlaylistItemBOToPlaylistItemDTO(playlistItem)
                        )
                    }
            }
    }
}
