/*
 * Room entity for the logged_user table, one row per user name, with a flag saying whether that
 * user's settings have been configured.
 */
package com.dorroria.ondaceroradio.data.db.loggeduser

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = LoggedUserDAO.TABLE_NAME)
data class LoggedUserDAO(
    @PrimaryKey
    @ColumnInfo(name=NAME)
    val name: String,
    @ColumnInfo(name= SETTINGS_CONFIGURED)
    val settingsConfigured: Boolean) {

    companion object {
        const val TABLE_NAME = "logged_user"
        const val NAME = "name"
        const val SETTINGS_CONFIGURED = "settings_configured"
    }
}
