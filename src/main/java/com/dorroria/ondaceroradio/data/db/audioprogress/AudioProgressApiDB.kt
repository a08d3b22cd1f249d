/*
 * Room access to the audio_progress table: read every row, or write one row by insert, update or
 * delete.
 */
package com.dorroria.ondaceroradio.data.db.audioprogress

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import io.reactivex.Completable
import io.reactivex.Single

@Dao
interface AudioProgressApiDB {

    @Query("SELECT * FROM ${AudioProgressDAO.TABLE_NAME}")
    fun getAll(): Single<List<AudioProgressDAO>>

    /**
     * A clash on audio id replaces the stored row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(audioProgress: AudioProgressDAO): Completable

    @Update
    fun update(audioProgress: AudioProgressDAO): Completable

    /**
     * Deletes by audio id, the primary key; a row that is not stored causes no error.
     */
    @Delete
    fun delete(audioProgress: AudioProgressDAO): Completable
}
