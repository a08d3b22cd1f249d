/*
 * Stores one rating event per row, keyed by event id and tied to a user row, so Room deletes or
 * renames a user's rating events along with that user.
 */
package com.dorroria.ondaceroradio.data.db.rating

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.dorroria.ondaceroradio.data.db.users.UserDAO

/**
 * Table and column names are the ones MIGRATION_9_TO_10 creates, with the same foreign key to
 * users(name) and the same index.
 */
@Entity(
    tableName = RatingEventDAO.TABLE_NAME,
    foreignKeys = [ForeignKey(
        entity = UserDAO::class,
        parentColumns = [UserDAO.NAME],
        childColumns = [RatingEventDAO.USER_NAME],
        onDelete = ForeignKey.CASCADE,
        onUpdate = ForeignKey.CASCADE
    )],
    indices = [Index(RatingEventDAO.USER_NAME)]
)
/**
 * ratingEventId is the primary key, so a second event with the same id conflicts instead of adding
 * a row.
 */
data class RatingEventDAO(

    @ColumnInfo(name = RATING_EVENT)
    val ratingEvent: String,

    @ColumnInfo(name = RATING_DATE)
    val ratingDate: Long,

    @ColumnInfo(name = EVENT_ID)
    @PrimaryKey
    val ratingEventId: String,

    @ColumnInfo(name = USER_NAME)
    val userName: String
) {

    companion object {
        /**
         * The table and its event column share the name rating_event, so SQL has to qualify them
         * to tell them apart.
         */
        const val TABLE_NAME = "rating_event"
        const val RATING_EVENT = "rating_event"
        const val RATING_DATE = "rating_date"
        const val EVENT_ID = "event_id"
        const val USER_NAME = "user_name"
    }
}
