/*
 * Answers whether a program is in the logged user's favorites by loading the whole favorites list
 * and scanning it for a matching programId.
 */
package com.dorroria.ondaceroradio.usecase.usecase.favorites

import io.reactivex.Single

class CheckProgramIsFavoriteUseCaseImpl(private val getAllFavoritesUseCase: GetAllFavoritesUseCase
) : CheckProgramIsFavoriteUseCase {

    /**
     * Errors from loading the list reach the caller unchanged, and an empty list yields false.
     */
    override fun checkProgramIsFavorite(programId: String): Single<Boolean> =
        getAllFavoritesUseCase.getAllFavorites().flatMap { favoritesList ->
            if (favoritesList.any { it.programId == programId }) {
                Single.just(true)
            } else {
                Single.just(false)
            }
        }
}
