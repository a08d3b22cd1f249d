/*
 * Removes one program favorite for the logged user by resolving the user first and then handing
 * the name, program id and optional section id to the repository.
 */
package com.dorroria.ondaceroradio.usecase.usecase.favorites

import com.dorroria.ondaceroradio.data.repository.FavoritesRepository
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.GetLoggedUserUseCase

import io.reactivex.Completable

class RemoveFavoriteUseCaseImpl(internal val favoritesRepository: FavoritesRepository,
                                private val getLoggedUserUseCase: GetLoggedUserUseCase
) : RemoveFavoriteUseCase {

    /**
     * A failed user lookup ends the Completable with that error. A null sectionId goes to
     * setFavorite unchanged.
     */
    override fun removeFavorite(programId: String, sectionId: String?): Completable =
        getLoggedUserUseCase.getLoggedUser().flatMapCompletable { user ->
            favoritesRepository.setFavorite(user.name, programId, sectionId)
        }
}
