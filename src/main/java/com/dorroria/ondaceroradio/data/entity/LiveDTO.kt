/*
 * Splits live items into those currently on air and those listed next.
 */
package com.dorroria.ondaceroradio.data.entity

import com.google.gson.annotations.SerializedName

data class LiveDTO(
    @SerializedName("current") val current: List<LiveItemDTO> = emptyList(),
    @SerializedName("next") val next: List<LiveItemDTO?>? = null
)
