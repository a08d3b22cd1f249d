package com.dorroria.ondaceroradio.data.db.selectedstation

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Keyed by stationId alone, so each station has one row whatever the username. Only frontPageUrl
 * may be NULL.
 */
@Entity
data class SelectedStationDAO(

    @ColumnInfo
    @PrimaryKey
    val stationId: String,

    @ColumnInfo
    val name: String,

    @ColumnInfo
    val frequency: String,

    @ColumnInfo
    val username: String,

    @ColumnInfo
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
