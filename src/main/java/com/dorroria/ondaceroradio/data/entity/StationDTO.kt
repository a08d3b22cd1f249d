package com.dorroria.ondaceroradio.data.entity

import com.google.gson.annotations.SerializedName

/**
 * A station of the stations list; also the stored selected station.
 */
data class StationDTO(
    @SerializedName("stationId") val stationId: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("frequency") val frequency: String?,
    @SerializedName("username") var username: String?,
    @SerializedName("frontPageUrl") val frontPageUrl: String?,
    @SerializedName("ubication") val ubication: UbicationDTO? = null,
    @SerializedName("frequencies") val frequencies: List<FrequencyDTO>? = null
)
