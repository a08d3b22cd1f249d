package com.dorroria.ondaceroradio.data.entity

import com.google.gson.annotations.SerializedName

/**
 * Conviva settings read from the properties service.
 */
data class ConvivaSettingsDTO(
    @SerializedName("enabled") val enabled: Boolean,
    @SerializedName("percentEnabled") val percentEnabled: Int,
    @SerializedName("allLives") val allLives: Boolean,
    @SerializedName("lives") val lives: List<String>,
    @SerializedName("allVod") val allVod: Boolean
)
