package com.dorroria.ondaceroradio.data.db.rating

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room names the table after this class and each column after its property, since no names are
 * given here.
 */
@Entity
data class RatingEventDAO(

    @ColumnInfo
    val ratingEvent: String,

    @ColumnInfo
    val ratingDate: Long,

    @ColumnInfo
    @PrimaryKey
    val ratingEventId: String,

    @ColumnInfo
    val userName: String
) {

    companion object {
        const val TABLE_NAME = "rating_event"
        const val RATING_EVENT = "rating_event"
        const val RATING_DATE = "rating_date"
        const val EVENT_ID = "event_id"
        const val USER_NAME = "user_name"
    }
}
