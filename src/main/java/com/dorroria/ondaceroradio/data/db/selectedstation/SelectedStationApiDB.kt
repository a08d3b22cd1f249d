/*
 * Room access to the selected station: read one row, delete a user's rows, count a station id, and
 * store a selection.
 */
package com.dorroria.ondaceroradio.data.db.selectedstation

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

@Dao
interface SelectedStationApiDB {

    /**
     * No user filter: any stored row may come back, whoever stored it; an empty table gives an
     * empty Maybe.
     */
    @Query("SELECT * FROM ${SelectedStationDAO.TABLE_NAME} LIMIT 1")
    fun find(): Maybe<SelectedStationDAO>

    /**
     * Removes only rows whose username matches; other users' rows stay.
     */
    @Query("DELETE FROM ${SelectedStationDAO.TABLE_NAME} WHERE ${SelectedStationDAO.USERNAME} = :username")
    fun delete(username: String): Completable

    /**
     * Emits how many stored rows have this station id (0 or 1).
     */
    @Query("SELECT COUNT(*) FROM ${SelectedStationDAO.TABLE_NAME} WHERE ${SelectedStationDAO.STATION_ID} = :stationId")
    fun isStationSelected(stationId: String): Single<Int>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(selectedStation: SelectedStationDAO): Completable
}
