package com.dorroria.ondaceroradio.data.entity

import com.google.gson.annotations.SerializedName

/**
 * Conviva tags of an audio or live item.
 */
data class ConvivaDTO(
    @SerializedName("custom") val custom: HashMap<Any?, Any?>,
    @SerializedName("customAdv") val customAdv: HashMap<Any?, Any?>,
    @SerializedName("assetName") val assetName: String?,
    @SerializedName("duration") val duration: String?,
    @SerializedName("isLive") val isLive: Boolean?
)
