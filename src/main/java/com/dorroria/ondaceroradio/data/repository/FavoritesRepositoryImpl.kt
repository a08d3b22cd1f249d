/*
 * Stores and reads a user's favorites in the local data source, converting between DTOs and stored
 * objects with the mapper.
 */
package com.dorroria.ondaceroradio.data.repository

import com.dorroria.ondaceroradio.data.datasource.local.FavoritesDataSourceLocal
import com.dorroria.ondaceroradio.data.entity.FavoriteDTO
import com.dorroria.ondaceroradio.data.mapper.FavoriteMapper
import io.reactivex.Completable
import io.reactivex.Maybe

internal class FavoritesRepositoryImpl(
    private val favoritesDataSourceLocal: FavoritesDataSourceLocal,
    val favoriteMapper: FavoriteMapper
) : FavoritesRepository {

    override fun saveFavorite(favorite: FavoriteDTO): Completable {
        val favoriteDAO = favoriteMapper.toDao(favorite)
        return favoritesDataSourceLocal.insertFavorite(favoriteDAO)
    }

    override fun setFavorite(
        userName: String,
        programId: String,
        type: String?
    ): Completable {
        // Deletes the favorite matching user, program and type through the local source; a null
        // type is passed on as is.
        return favoritesDataSourceLocal.deleteFavorite(userName, programId, type)
    }

    override fun getFavorites(userName: String): Maybe<List<FavoriteDTO>> {
        // If the local Maybe completes without a value, so does this one; the mapping runs only on
        // an emitted list.
        return favoritesDataSourceLocal
            .getFavorites(userName)
            .map { it.map(favoriteMapper::toDto) }
    }
}
