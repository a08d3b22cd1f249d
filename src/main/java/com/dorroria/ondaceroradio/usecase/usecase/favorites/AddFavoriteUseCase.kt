package com.dorroria.ondaceroradio.usecase.usecase.favorites

import com.dorroria.ondaceroradio.usecase.entity.FavoriteBO

import io.reactivex.Completable

/**
 * Contract for saving a favorite against whichever user is currently logged in.
 */
interface AddFavoriteUseCase {

    /**
     * @param favorite
     *
     * Completes when a new favorite has been successfully added in the current user favorites list
     */
    fun addFavorite(favorite: FavoriteBO): Completable
}
