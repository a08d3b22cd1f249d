/*
 * Room access to the favorites table: insert a favorite, list one user's favorites, and delete
 * them by program and, optionally, section.
 */
package com.dorroria.ondaceroradio.data.db.favorites

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Completable
import io.reactivex.Maybe

@Dao
interface FavoritesApiDB {

    /**
     * REPLACE only applies on a matching uid; a new favorite with uid 0 always gets a fresh row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(favorite: FavoriteDAO): Completable

    /**
     * The Maybe emits a list, empty when the user has none; it is read once and not re-emitted on
     * later changes.
     */
    @Query("SELECT * FROM ${FavoriteDAO.TABLE_NAME} WHERE ${FavoriteDAO.USER_NAME} = :userName")
    fun getAll(userName: String): Maybe<List<FavoriteDAO>>

    /**
     * Deletes the user's favorite of that program section.
     */
    @Query("DELETE FROM ${FavoriteDAO.TABLE_NAME} WHERE ${FavoriteDAO.USER_NAME} = :userName AND ${FavoriteDAO.PROGRAM_ID} = :programId AND ${FavoriteDAO.SECTION_ID} = :sectionId")
    fun delete(userName: String, programId: String, sectionId: String): Completable

    /**
     * Deletes every favorite of the user for that program.
     */
    @Query("DELETE FROM ${FavoriteDAO.TABLE_NAME} WHERE ${FavoriteDAO.USER_NAME} = :userName AND ${FavoriteDAO.PROGRAM_ID} = :programId")
    fun delete(userName: String, programId: String): Completable
}
