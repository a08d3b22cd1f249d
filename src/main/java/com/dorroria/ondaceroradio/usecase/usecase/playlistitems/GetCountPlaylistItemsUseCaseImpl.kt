/*
 * Counts the playlist items stored under the logged user's name, resolving the user first and then
 * querying the repository for that name.
 */
package com.dorroria.ondaceroradio.usecase.usecase.playlistitems

import com.dorroria.ondaceroradio.data.repository.PlaylistRepository
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.GetLoggedUserUseCase
import io.reactivex.Single

class GetCountPlaylistItemsUseCaseImpl(
    internal val playlistRepository: PlaylistRepository,
    private val getLoggedUserUseCase: GetLoggedUserUseCase
): GetCountPlaylistItemsUseCase {

    override fun getCount(): Single<Int> {
        // A failed user lookup skips the repository, and the error reaches the caller.
        return getLoggedUserUseCase.getLoggedUser()
            .flatMap { loggedUser ->
                // An empty count becomes 0, so the caller always receives a number.
                playlistRepository.getCount(loggedUser.name).switchIfEmpty(Single.just(0))
            }
    }

}
