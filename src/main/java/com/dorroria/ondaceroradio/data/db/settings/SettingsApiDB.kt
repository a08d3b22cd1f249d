/*
 * Room access to settings, looked up by setting name and user name.
 */
package com.dorroria.ondaceroradio.data.db.settings

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import io.reactivex.Completable
import io.reactivex.Maybe

@Dao
interface SettingsApiDB {

    /**
     * If several rows match, the Maybe emits the first; none completes it empty.
     */
    @Query("SELECT * FROM ${SettingsDAO.TABLE_NAME} WHERE ${SettingsDAO.NAME} = :name AND ${SettingsDAO.USER_NAME} = :userName")
    fun find(name: String, userName: String): Maybe<SettingsDAO>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(setting: SettingsDAO): Completable

    /**
     * Matches by primary key; a setting not yet stored is not created.
     */
    @Update
    fun update(setting: SettingsDAO): Completable
}
