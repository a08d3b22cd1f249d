/*
 * Room schema migrations that carry the database from version 7 up to 11, one Migration object per
 * step. Each step runs raw SQL on the open database. After migrating, Room checks the resulting
 * tables against its entities, so the column names, types, nullability and indices written here
 * must match the entity classes.
 */
package com.dorroria.ondaceroradio.data.di.modules

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object MIGRATIONS {

    val MIGRATION_7_TO_8: Migration = object : Migration(7, 8) {

        override fun migrate(database: SupportSQLiteDatabase) {
            // Inserts a WIFI_PLAY setting of 'false' for the NO_USER_LOGIN_USERNAME user, so
            // upgraded databases start with that setting present.
            database.execSQL("INSERT INTO settings (name, value, user_name) VALUES ('WIFI_PLAY','false','NO_USER_LOGIN_USERNAME')")

            // New table
            database.execSQL("CREATE TABLE audio_progress (audio_id TEXT PRIMARY KEY NOT NULL, progress_seconds INTEGER NOT NULL, date_millis INTEGER NOT NULL)")

            // New columns in Playlist
            database.execSQL("ALTER TABLE playlist ADD COLUMN progress_seconds INTEGER")
            // ADD COLUMN without a default gives existing playlist rows NULL in these columns, so
            // the matching entity fields have to be nullable.
            database.execSQL("ALTER TABLE playlist ADD COLUMN linked_news_title TEXT")
            database.execSQL("ALTER TABLE playlist ADD COLUMN linked_news_url TEXT")
        }
    }
    val MIGRATION_8_TO_9: Migration = object : Migration(8, 9) {

        override fun migrate(database: SupportSQLiteDatabase) {

            // New column in Playlist
            database.execSQL("ALTER TABLE playlist ADD COLUMN player_audio_url TEXT")

        }
    }
    val MIGRATION_9_TO_10: Migration = object : Migration(9, 10) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // New table
            database.execSQL(
                "CREATE TABLE tooltips "
                        + "(tooltip_screen_id INTEGER PRIMARY KEY NOT NULL, "
                        + "has_been_shown INTEGER NOT NULL, "
                        + "user_name TEXT NOT NULL, "
                        + "FOREIGN KEY(user_name) REFERENCES users(name) ON DELETE CASCADE ON UPDATE CASCADE) "
            )
            // This follows Room's index_<table>_<column> naming, so it matches the @Index declared
            // on TooltipScreenDAO.
            database.execSQL("CREATE INDEX index_tooltips_user_name ON tooltips (user_name)")

            // rating_event gets the same cascade on users(name) as tooltips, so renaming or
            // deleting a user renames or removes its rating rows.
            database.execSQL("CREATE TABLE rating_event (event_id TEXT PRIMARY KEY NOT NULL, rating_event TEXT NOT NULL, rating_date INTEGER NOT NULL, user_name TEXT NOT NULL, FOREIGN KEY(user_name) REFERENCES users(name) ON DELETE CASCADE ON UPDATE CASCADE)")
            database.execSQL("CREATE INDEX index_rating_event_user_name ON rating_event (user_name)")
        }
    }

    /**
     * Used together with the three steps above, this lets a version 7 database reach 11 through
     * four migrations run in order.
     */
    val MIGRATION_10_TO_11: Migration = object : Migration(10, 11) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // New column in selected_station
            database.execSQL("ALTER TABLE selected_station ADD COLUMN front_page_url TEXT")
        }
    }

}
