/*
 * Room access to the logged user's table: read one row, insert or update it.
 */
package com.dorroria.ondaceroradio.data.db.loggeduser

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import io.reactivex.Completable
import io.reactivex.Maybe

@Dao
interface LoggedUserApiDB {

    /**
     * LIMIT 1 with no ORDER BY, so with several rows stored which one returns is not fixed; no row
     * gives an empty Maybe.
     */
    @Query("SELECT * FROM ${LoggedUserDAO.TABLE_NAME} LIMIT 1")
    fun get(): Maybe<LoggedUserDAO>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(loggedUser: LoggedUserDAO): Completable

    @Update
    fun update(loggedUser: LoggedUserDAO): Completable
}
