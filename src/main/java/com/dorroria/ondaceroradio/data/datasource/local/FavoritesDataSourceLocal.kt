/*
 * Declares the local favorites store, where inserts and deletes return a Completable and the
 * per-user read returns a Maybe of the list.
 */
package com.dorroria.ondaceroradio.data.datasource.local

import com.dorroria.ondaceroradio.data.db.favorites.FavoriteDAO

import io.reactivex.Completable
import io.reactivex.Maybe

interface FavoritesDataSourceLocal {
    fun insertFavorite(favorite: FavoriteDAO): Completable

    fun getFavorites(userName: String): Maybe<List<FavoriteDAO>>

    fun deleteFavorite(userName: String, programId: String, type: String? = null): Completable
}
