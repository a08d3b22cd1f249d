/*
 * Row type of the audio_progress table: seconds played per audio and a timestamp in milliseconds.
 */
package com.dorroria.ondaceroradio.data.db.audioprogress

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The audio_progress table created in MIGRATION_7_TO_8: one row per audio.
 */
@Entity(tableName = AudioProgressDAO.TABLE_NAME)
data class AudioProgressDAO(
    @PrimaryKey
    @ColumnInfo(name = AUDIO_ID)
    val audioId: String,
    @ColumnInfo(name = PROGRESS_SECONDS)
    val progressSeconds: Int,
    @ColumnInfo(name = DATE_MILLIS)
    val dateMillis: Long
) {
    companion object {
        const val TABLE_NAME = "audio_progress"
        const val AUDIO_ID = "audio_id"
        const val PROGRESS_SECONDS = "progress_seconds"
        const val DATE_MILLIS = "date_millis"
    }
}
