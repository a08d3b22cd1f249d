package com.dorroria.ondaceroradio.data.entity

import com.google.gson.annotations.SerializedName

/**
 * Start-over stream addresses of a live item.
 */
data class StartOverUrlsDTO(
    @SerializedName("androidUrl") val androidUrl: String?
)
