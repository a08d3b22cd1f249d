/*
 * Row type of the favorites table; each row belongs to one user name and points at a program, and
 * optionally a section, by id and url, with the name, description and image shown for it.
 */
package com.dorroria.ondaceroradio.data.db.favorites

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A followed program (empty sectionId) or program section. presenters holds the presenter names
 * joined into one string by the favorites mapper.
 */
@Entity(tableName = FavoriteDAO.TABLE_NAME)
data class FavoriteDAO(
    @ColumnInfo(name = NAME)
    val name: String,
    @ColumnInfo(name = DESCRIPTION)
    val description: String,
    @ColumnInfo(name = PRESENTERS)
    val presenters: String,
    @ColumnInfo(name = PROGRAM_URL)
    val programUrl: String,
    @ColumnInfo(name = SECTION_URL)
    val sectionUrl: String,
    @ColumnInfo(name = IMAGE_URL)
    val imageUrl: String,
    @ColumnInfo(name = USER_NAME)
    val userName: String,
    @ColumnInfo(name = PROGRAM_ID)
    val programId: String,
    @ColumnInfo(name = SECTION_ID)
    val sectionId: String,
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = UID)
    val uid: Long
) {
    companion object {
        const val TABLE_NAME = "favorites"
        const val NAME = "name"
        const val DESCRIPTION = "description"
        const val PRESENTERS = "presenters"
        const val PROGRAM_URL = "program_url"
        const val SECTION_URL = "section_url"
        const val IMAGE_URL = "image_url"
        /**
         * user_name, program_id and section_id are the columns FavoritesApiDB filters and deletes
         * by.
         */
        const val USER_NAME = "user_name"
        const val PROGRAM_ID = "program_id"
        const val SECTION_ID = "section_id"
        const val UID = "uid"
    }
}
