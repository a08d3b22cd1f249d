package com.dorroria.ondaceroradio.data.entity

import com.google.gson.annotations.SerializedName

/**
 * One broadcast frequency of a station; order sorts them.
 */
data class FrequencyDTO(
    @SerializedName("name") val name: String,
    @SerializedName("frequency") val frequency: String,
    @SerializedName("frequencyType") val frequencyType: String,
    @SerializedName("order") val order: Int?
)
