/*
 * Room access to per-screen tooltip records, stored whole and looked up by user name and screen
 * id.
 */
package com.dorroria.ondaceroradio.data.db.tooltips

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Completable
import io.reactivex.Maybe

@Dao
interface TooltipScreenApiDB {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(tooltipScreen: TooltipScreenDAO): Completable

    /**
     * Both user name and screen id must match; the first match is emitted, and none completes the
     * Maybe empty.
     */
    @Query("SELECT * FROM ${TooltipScreenDAO.TABLE_NAME} WHERE ${TooltipScreenDAO.USER_NAME} = :userName AND ${TooltipScreenDAO.TOOLTIP_SCREEN_ID} = :screenId")
    fun getScreenTooltips(userName: String, screenId: Int): Maybe<TooltipScreenDAO>
}
