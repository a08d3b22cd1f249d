/*
 * Forwards each favorites operation straight to the FavoritesApiDB it is given, returning that
 * database's Completable or Maybe as is.
 */
package com.dorroria.ondaceroradio.data.datasource.local

import com.dorroria.ondaceroradio.data.db.favorites.FavoriteDAO
import com.dorroria.ondaceroradio.data.db.favorites.FavoritesApiDB

import io.reactivex.Completable
import io.reactivex.Maybe

class FavoritesDataSourceLocalImpl(private val favoritesApiDB: FavoritesApiDB) : FavoritesDataSourceLocal {

    override fun deleteFavorite(userName: String, programId: String, type: String?): Completable {
        // A non-null type is passed as the third argument to delete; a null type falls through the
        // Elvis operator to the two-argument delete.
        return type?.let { favoritesApiDB.delete(userName, programId, it) }
            ?: favoritesApiDB.delete(userName, programId)
    }

    override fun getFavorites(userName: String): Maybe<List<FavoriteDAO>> {
        return favoritesApiDB.getAll(userName)
    }

    override fun insertFavorite(favorite: FavoriteDAO): Completable {
        return favoritesApiDB.insert(favorite)
    }
}
