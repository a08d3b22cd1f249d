/*
 * Room entity for the playlist table, one row per audio item, holding its metadata, download
 * status and local path, playback position and progress, linked news and the owning user name. The
 * @Entity and @ColumnInfo annotations take their names from the companion constants, so the schema
 * and any code using those constants share one spelling. Required fields have no default, while
 * the program, type, section, share, progress and linked news fields default to null.
 */
package com.dorroria.ondaceroradio.data.db.playlistitems

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters

@TypeConverters
@Entity(tableName = PlaylistItemDAO.TABLE_NAME)
data class PlaylistItemDAO (
    @ColumnInfo(name = AUDIO_ID)
    @PrimaryKey
    val audioId: String,
    @ColumnInfo(name = NAME)
    val name: String,
    @ColumnInfo(name = DESCRIPTION)
    val description: String,
    @ColumnInfo(name = URL)
    val url: String,
    @ColumnInfo(name = DOWNLOAD_STATUS)
    val downloadStatus: DownloadStatusEnum,
    @ColumnInfo(name = DOWNLOAD_PATH)
    val downloadPath: String,
    @ColumnInfo(name = DATE)
    val date: String,
    @ColumnInfo(name = DURATION)
    val duration: String,
    @ColumnInfo(name = AUDIO_TYPE)
    val audioType: String,
    @ColumnInfo(name = PLAYER_AUDIO_URL)
    val playerAudioUrl: String?,
    @ColumnInfo(name = PROGRAM_ID)
    val programId: String?=null,
    @ColumnInfo(name = TYPE)
    val type: String?=null,
    @ColumnInfo(name = PROGRAM_NAME)
    val programName: String?=null,
    @ColumnInfo(name = SECTION_NAME)
    val section: String?=null,
    @ColumnInfo(name = POSITION)
    val position: Int,
    @ColumnInfo(name = SHARE_URL)
    val shareurl: String? = null,
    @ColumnInfo(name = PROGRESS_SECONDS)
    val progressSeconds: Int? = null,
    @ColumnInfo(name = LINKED_NEWS_URL)
    var linkedNewsUrl: String? = null,
    @ColumnInfo(name = LINKED_NEWS_TITLE)
    val linkedNewsTitle: String? = null,
    @ColumnInfo(name = USER_NAME)
    val userName: String
) {
    companion object {
        const val TABLE_NAME = "playlist"
        /**
         * This is the primary key column, so each audio id can be stored only once in the table,
         * whatever its user_name value.
         */
        const val AUDIO_ID = "audio_id"
        const val NAME = "name"
        const val DESCRIPTION = "description"
        const val URL = "url"
        /**
         * This column holds a DownloadStatusEnum value, not a plain string or number like the
         * other columns.
         */
        const val DOWNLOAD_STATUS = "download_status"
        const val DOWNLOAD_PATH = "download_path"
        const val DATE = "date"
        const val DURATION = "duration"
        /**
         * Unlike the other column names, this one is camelCase.
         */
        const val AUDIO_TYPE = "audioType"
        const val PLAYER_AUDIO_URL = "player_audio_url"
        const val PROGRAM_ID = "program_id"
        const val TYPE = "type"
        const val PROGRAM_NAME = "program_name"
        const val POSITION = "position"
        const val SECTION_NAME = "section_name"
        const val SHARE_URL = "share_url"
        const val PROGRESS_SECONDS = "progress_seconds"
        /**
         * linkedNewsUrl is the only var property, so it can be reassigned on an existing instance.
         */
        const val LINKED_NEWS_URL = "linked_news_url"
        const val LINKED_NEWS_TITLE = "linked_news_title"
        /**
         * user_name is required and has no default, so every row must carry a user name.
         */
        const val USER_NAME = "user_name"
    }
}
