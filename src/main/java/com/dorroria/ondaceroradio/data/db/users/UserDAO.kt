package com.dorroria.ondaceroradio.data.db.users

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The users table; tooltips and rating_event rows reference name with cascading deletes and
 * updates.
 */
@Entity(tableName = UserDAO.TABLE_NAME)
data class UserDAO(
    @PrimaryKey
    @ColumnInfo(name = NAME)
    val name: String
) {
    companion object {
        const val TABLE_NAME = "users"
        const val NAME = "name"
    }
}
