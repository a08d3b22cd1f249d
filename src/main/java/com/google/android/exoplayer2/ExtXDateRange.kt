/*
 * Holds the attributes of an HLS EXT-X-DATERANGE tag. Gson's SerializedName maps each upper-case
 * attribute key to a field, and both durations are non-null floats.
 */
package com.google.android.exoplayer2

import com.google.gson.annotations.SerializedName

data class ExtXDateRange(
    @SerializedName("ID")
    val id: String?,

    //This attribute is defined in ISO-8601 format
    @SerializedName("START-DATE")
    val startDate: String?,

    @SerializedName("DURATION")
    val duration: Float,

    @SerializedName("PLANNED-DURATION")
    val plannedDuration: Float,

    @SerializedName("SCTE35-OUT")
    val scte35Out: String?,
)
