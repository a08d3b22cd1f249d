/*
 * Room entity for the tooltips table: one row per tooltip screen id, saying whether it has been
 * shown and to which user it belongs. Through the cascading foreign key, renaming a user updates
 * its rows and deleting a user removes them.
 */
package com.dorroria.ondaceroradio.data.db.tooltips

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.dorroria.ondaceroradio.data.db.users.UserDAO

/**
 * Room names this index index_tooltips_user_name, the same name MIGRATION_9_TO_10 creates, so that
 * SQL has to stay in step with these columns.
 */
@Entity(
    tableName = TooltipScreenDAO.TABLE_NAME,
    foreignKeys = [ForeignKey(
        entity = UserDAO::class,
        parentColumns = [UserDAO.NAME],
        childColumns = [TooltipScreenDAO.USER_NAME],
        onDelete = ForeignKey.CASCADE,
        onUpdate = ForeignKey.CASCADE
    )],
    indices = [Index(TooltipScreenDAO.USER_NAME)]
)
/**
 * Only tooltipScreenId is the primary key, so the table holds at most one row per screen id across
 * all users.
 */
data class TooltipScreenDAO(
    @ColumnInfo(name = HAS_BEEN_SHOWN)
    val hasBeenShown: Boolean,
    @ColumnInfo(name = USER_NAME)
    val userName: String,
    @PrimaryKey
    @ColumnInfo(name = TOOLTIP_SCREEN_ID)
    val tooltipScreenId: Int
) {
    companion object {
        const val TABLE_NAME = "tooltips"
        const val HAS_BEEN_SHOWN = "has_been_shown"
        const val TOOLTIP_SCREEN_ID = "tooltip_screen_id"
        const val USER_NAME = "user_name"
    }
}
