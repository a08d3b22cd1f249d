/*
 * Deletes a playlist item for the logged user, resolving the user first and passing the user's
 * name together with the item id to the repository.
 */
package com.dorroria.ondaceroradio.usecase.usecase.playlistitems

import com.dorroria.ondaceroradio.data.repository.PlaylistRepository
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.GetLoggedUserUseCase
import io.reactivex.Completable

class RemovePlaylistItemUseCaseImpl(
    internal val playlistRepository: PlaylistRepository,
    private val getLoggedUserUseCase: GetLoggedUserUseCase
) : RemovePlaylistItemUseCase {

    override fun remove(playlistItemId: String): Completable {
        // A failed user lookup sends no delete.
        return getLoggedUserUseCase.getLoggedUser()
            .flatMapCompletable { loggedUser ->
                playlistRepository.deletePlaylistItem(loggedUser.name, playlistItemId)
            }
    }
}
