/*
 * Declares the loading of the logged user's favorites. execute and fetchAllFavorites are aliases
 * that only call getAllFavorites.
 */
package com.dorroria.ondaceroradio.usecase.usecase.favorites

import com.dorroria.ondaceroradio.usecase.entity.FavoriteBO
import io.reactivex.Single

interface GetAllFavoritesUseCase {
    /** The logged user's favorites. */
    fun getAllFavorites(): Single<List<FavoriteBO>>

    fun execute(): Single<List<FavoriteBO>> = getAllFavorites()

    fun fetchAllFavorites(): Single<List<FavoriteBO>> = getAllFavorites()
}
