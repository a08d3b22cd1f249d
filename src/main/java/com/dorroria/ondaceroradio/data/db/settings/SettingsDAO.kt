/*
 * Stores boolean settings as rows keyed by setting name, each with the user it belongs to.
 */
package com.dorroria.ondaceroradio.data.db.settings

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The key is the name alone, so one setting name holds one row across all users.
 */
@Entity(tableName = SettingsDAO.TABLE_NAME)
data class SettingsDAO(

    @ColumnInfo(name = NAME)
    @PrimaryKey
    val name: String,

    @ColumnInfo(name = VALUE)
    val value: Boolean,

    @ColumnInfo(name = USER_NAME)
    val userName: String
) {

    companion object {
        const val TABLE_NAME = "settings"
        const val NAME = "name"
        const val VALUE = "value"
        const val USER_NAME = "user_name"
    }
}
