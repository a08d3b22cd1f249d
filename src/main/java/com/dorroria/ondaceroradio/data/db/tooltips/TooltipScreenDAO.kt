package com.dorroria.ondaceroradio.data.db.tooltips

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room entity for the tooltips table. The primary key is tooltipScreenId alone, so each screen id
 * holds one row whatever the user.
 */
@Entity(tableName = TooltipScreenDAO.TABLE_NAME)
data class TooltipScreenDAO(
    @ColumnInfo
    val hasBeenShown: Boolean,
    @ColumnInfo
    val userName: String,
    @PrimaryKey
    @ColumnInfo
    val tooltipScreenId: Int
) {
    companion object {
        /**
         * Must match the table name created in MIGRATION_9_TO_10.
         */
        const val TABLE_NAME = "tooltips"
        const val HAS_BEEN_SHOWN = "has_been_shown"
        const val TOOLTIP_SCREEN_ID = "tooltip_screen_id"
        const val USER_NAME = "user_name"
    }
}
