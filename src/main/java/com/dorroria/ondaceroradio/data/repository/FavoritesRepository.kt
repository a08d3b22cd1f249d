package com.dorroria.ondaceroradio.data.repository

import com.dorroria.ondaceroradio.data.entity.FavoriteDTO
import io.reactivex.Completable
import io.reactivex.Maybe

interface FavoritesRepository {
    /**
     * Add an audio to the user favorites.
     * @param favorite to be saved
     */
    fun saveFavorite(favorite: FavoriteDTO): Completable
    /**
     * Delete an audio from the user favorites .
     * @param userName to whom the audio belongs
     * @param programId of the program
     */
    fun setFavorite(
        userName: String,
        programId: String,
        type: String?
    ): Completable
    /**
     * Get the user favorites.
     * @param userName to whom the audios belong
     */
    fun getFavorites(userName: String): Maybe<List<FavoriteDTO>>
}
