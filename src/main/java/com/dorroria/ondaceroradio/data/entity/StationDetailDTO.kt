package com.dorroria.ondaceroradio.data.entity

import com.google.gson.annotations.SerializedName

/**
 * Detail of an on-demand station.
 */
data class StationDetailDTO(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("frequency") val frequency: String,
    @SerializedName("contact") val contact: ContactDataDTO?,
    @SerializedName("description") val description: String,
    @SerializedName("sectionId") val sectionId: Long,
    @SerializedName("frontPageUrl") val frontPageUrl: String?
)
