/*
 * Room access to rating events, read per user name and added one at a time.
 */
package com.dorroria.ondaceroradio.data.db.rating

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Completable
import io.reactivex.Maybe

@Dao
interface RatingEventApiDB {

    @Query("SELECT * FROM ${RatingEventDAO.TABLE_NAME} WHERE ${RatingEventDAO.USER_NAME} = :userName")
    fun getAll(userName: String): Maybe<List<RatingEventDAO>>

    /**
     * A clash on the primary key replaces the stored event.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(ratingEvent: RatingEventDAO): Completable
}
