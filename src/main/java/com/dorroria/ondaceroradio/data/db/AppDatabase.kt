/*
 * Declares the app's Room database: the ten entity tables listed in the annotation and ten
 * abstract accessors, one per DAO, whose implementations Room generates at build time. Each
 * accessor hands out the DAO for one table, and the local data sources shown take such a DAO and
 * pass their calls to it. All DAOs of one database instance read and write the same file.
 */
package com.dorroria.ondaceroradio.data.db

import androidx.room.Database
import androidx.room.RoomDatabase
import com.dorroria.ondaceroradio.data.db.audioprogress.AudioProgressApiDB
import com.dorroria.ondaceroradio.data.db.audioprogress.AudioProgressDAO
import com.dorroria.ondaceroradio.data.db.favorites.FavoriteDAO
import com.dorroria.ondaceroradio.data.db.favorites.FavoritesApiDB
import com.dorroria.ondaceroradio.data.db.loggeduser.LoggedUserApiDB
import com.dorroria.ondaceroradio.data.db.loggeduser.LoggedUserDAO
import com.dorroria.ondaceroradio.data.db.metrics.MetricsApiDB
import com.dorroria.ondaceroradio.data.db.metrics.MetricsDAO
import com.dorroria.ondaceroradio.data.db.playlistitems.PlaylistItemDAO
import com.dorroria.ondaceroradio.data.db.playlistitems.PlaylistItemsApiDB
import com.dorroria.ondaceroradio.data.db.rating.RatingEventApiDB
import com.dorroria.ondaceroradio.data.db.rating.RatingEventDAO
import com.dorroria.ondaceroradio.data.db.selectedstation.SelectedStationApiDB
import com.dorroria.ondaceroradio.data.db.selectedstation.SelectedStationDAO
import com.dorroria.ondaceroradio.data.db.settings.SettingsApiDB
import com.dorroria.ondaceroradio.data.db.settings.SettingsDAO
import com.dorroria.ondaceroradio.data.db.tooltips.TooltipScreenApiDB
import com.dorroria.ondaceroradio.data.db.tooltips.TooltipScreenDAO
import com.dorroria.ondaceroradio.data.db.users.UserApiDB
import com.dorroria.ondaceroradio.data.db.users.UserDAO

/**
 * The app's Room database. Version 11 is the end of MIGRATIONS (7 to 11); the file name comes from
 * the caller.
 */
@Database(
    entities = [
        UserDAO::class,
        LoggedUserDAO::class,
        MetricsDAO::class,
        FavoriteDAO::class,
        PlaylistItemDAO::class,
        AudioProgressDAO::class,
        SettingsDAO::class,
        SelectedStationDAO::class,
        TooltipScreenDAO::class,
        RatingEventDAO::class
    ],
    version = 11,
    exportSchema = false
)
/**
 * Room compares the stored schema with these entities when the file opens; changing an entity or
 * its columns needs a higher version and a matching migration, and exportSchema = false means no
 * schema file is written to check migrations against.
 */
abstract class AppDatabase : RoomDatabase() {
    /**
     * Room implements each accessor; every entity a DAO queries must be listed in the annotation,
     * or the build fails.
     */
    abstract fun ratingEventsDao(): RatingEventApiDB
    abstract fun usersDao(): UserApiDB
    abstract fun loggedUserDao(): LoggedUserApiDB
    abstract fun favoritesDao(): FavoritesApiDB
    abstract fun playlistDao(): PlaylistItemsApiDB
    abstract fun settingsDao(): SettingsApiDB
    abstract fun selectedStationDao(): SelectedStationApiDB
    abstract fun metricsDao(): MetricsApiDB
    abstract fun audioProgressDao(): AudioProgressApiDB
    abstract fun tooltipScreenDao(): TooltipScreenApiDB
}
