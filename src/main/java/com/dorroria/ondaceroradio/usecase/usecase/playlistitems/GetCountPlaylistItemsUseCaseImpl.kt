package com.dorroria.ondaceroradio.usecase.usecase.playlistitems

import com.dorroria.ondaceroradio.data.repository.PlaylistRepository
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.GetLoggedUserUseCase
import io.reactivex.Single

class GetCountPlaylistItemsUseCaseImpl(
    private val playlistRepository: PlaylistRepository,
    private val getLoggedUserUseCase: GetLoggedUserUseCase
): GetCountPlaylistItemsUseCase {

    override fun getCount(): Single<Int> {
        return getLoggedUserUseCase.getLoggedUser()
            .flatMap { loggedUser: Boolean ->
                if (loggedUser) {
                    playlistRepository.getCountPlaylistItems().map { it.count }
                } else {
                    // Logged-out users always get zero, and the repository is not called.
                    Single.just(0)
                }
            }
    }

}
