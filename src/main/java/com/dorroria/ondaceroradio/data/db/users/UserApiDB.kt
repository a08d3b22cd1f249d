package com.dorroria.ondaceroradio.data.db.users

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Completable
import io.reactivex.Maybe

@Dao
interface UserApiDB {

    @Query("SELECT * FROM ${UserDAO.TABLE_NAME} LIMIT 1")
    fun get(): Maybe<UserDAO>

    /**
     * An existing user is kept as it is: replacing the row would cascade-delete its tooltips and
     * rating events.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(user: UserDAO): Completable
}
