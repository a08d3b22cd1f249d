/*
 * Stores stations keyed by station id, each with a name, a frequency, a username and a nullable
 * front page URL.
 */
package com.dorroria.ondaceroradio.data.db.selectedstation

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * username has no foreign key to users, so deleting a user leaves these rows in place, and each
 * station id holds one row whatever the username.
 */
@Entity(tableName = SelectedStationDAO.TABLE_NAME)
data class SelectedStationDAO(

    @ColumnInfo(name = STATION_ID)
    @PrimaryKey
    val stationId: String,

    @ColumnInfo(name = NAME)
    val name: String,

    @ColumnInfo(name = FREQUENCY)
    val frequency: String,

    @ColumnInfo(name = USERNAME)
    val username: String,

    @ColumnInfo(name = FRONT_PAGE_URL)
    val frontPageUrl: String?
) {

    companion object {
        const val TABLE_NAME = "selected_station"
        const val STATION_ID = "station_id"
        const val NAME = "name"
        const val FREQUENCY = "frequency"
        const val USERNAME = "username"
        const val FRONT_PAGE_URL = "front_page_url"
    }
}
