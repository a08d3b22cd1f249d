/*
 * Room access to a user's playlist items: add, update in bulk, remove one audio, list in position
 * order and count.
 */
package com.dorroria.ondaceroradio.data.db.playlistitems

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import io.reactivex.Completable
import io.reactivex.Maybe
import java.util.ArrayList

@Dao
interface PlaylistItemsApiDB {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(playlistItem: PlaylistItemDAO): Completable

    /**
     * Each item is matched by its primary key; items with no stored row are skipped.
     */
    @Update
    fun updateAll(playlistItems: ArrayList<PlaylistItemDAO>): Completable

    @Query("DELETE FROM ${PlaylistItemDAO.TABLE_NAME} WHERE ${PlaylistItemDAO.USER_NAME} = :userName AND ${PlaylistItemDAO.AUDIO_ID} = :audioId")
    fun delete(userName: String, audioId: String): Completable

    /**
     * Sorted ascending by position.
     */
    @Query("SELECT * FROM ${PlaylistItemDAO.TABLE_NAME} WHERE ${PlaylistItemDAO.USER_NAME} = :userName ORDER BY ${PlaylistItemDAO.POSITION}")
    fun getAll(userName: String): Maybe<List<PlaylistItemDAO>>

    /**
     * COUNT(*) always yields one row, so the Maybe always emits, with 0 for an empty playlist.
     */
    @Query("SELECT COUNT(*) FROM ${PlaylistItemDAO.TABLE_NAME} WHERE ${PlaylistItemDAO.USER_NAME} = :userName")
    fun getCount(userName: String): Maybe<Int>
}
