package com.dorroria.ondaceroradio.usecase.usecase.playlistitems

import com.dorroria.ondaceroradio.data.repository.PlaylistRepository
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.GetLoggedUserUseCase
import io.reactivex.Completable

class RemovePlaylistItemUseCaseImpl(
    private val playlistRepository: PlaylistRepository,
    private val getLoggedUserUseCase: GetLoggedUserUseCase
) : RemovePlaylistItemUseCase {

    override fun remove(playlistItemId: String): Completable {
        return getLoggedUserUseCase.getLoggedUser()
            .flatMapCompletable { isLoggedUser ->
                if (isLoggedUser) {
                    // The value emitted by the delete is discarded, so only success or error
                    // reaches the caller.
                    Completable.fromSingle(
                        playlistRepository.deletePlaylistItem(playlistItemId)
                    )
                } else {
                    // Logged-out users complete immediately, and nothing is deleted.
                    Completable.complete()
                }
            }
    }
}
