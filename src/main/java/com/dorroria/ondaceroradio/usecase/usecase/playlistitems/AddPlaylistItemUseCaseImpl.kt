package com.dorroria.ondaceroradio.usecase.usecase.playlistitems

import com.dorroria.ondaceroradio.data.repository.PlaylistRepository
import com.dorroria.ondaceroradio.usecase.entity.PlaylistItemBO
import com.dorroria.ondaceroradio.usecase.mapper.PlaylistMapper
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.GetLoggedUserUseCase
import io.reactivex.Completable

class AddPlaylistItemUseCaseImpl(
    private val playlistRepository: PlaylistRepository,
    private val playlistMapper: PlaylistMapper,
    private val getLoggedInUserUseCase: GetLoggedUserUseCase,
    private val getCountPlaylistItemsUseCase: GetCountPlaylistItemsUseCase
) : AddPlaylistItemUseCase {

    /**
     * The item is sent only for a logged-in user. Otherwise this completes at once without calling
     * the repository.
     */
    override fun add(playlistItem: PlaylistItemBO): Completable {
        return getLoggedInUserUseCase.getLoggedUser()
            .flatMapCompletable { isLoggedUser ->
                if (isLoggedUser) {
                    // The count must succeed before the add is sent, so a count error stops the
                    // add.
                    getCountPlaylistItemsUseCase.getCount().toCompletable()
                        .andThen(
                            playlistRepository.addPlaylistItem(
                                playlistMapper.mapPlaylistItemBOToPlaylistItemDTO(playlistItem)
                            ).ignoreElement()
                        )
                } else {
                    Completable.complete()
                }
            }
    }
}
