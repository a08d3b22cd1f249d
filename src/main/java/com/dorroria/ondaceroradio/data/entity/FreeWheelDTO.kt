package com.dorroria.ondaceroradio.data.entity

import com.google.gson.annotations.SerializedName

/**
 * FreeWheel ad settings of an audio or live item.
 */
data class FreeWheelDTO(
    @SerializedName("id") val id: String?,
    @SerializedName("live") val live: Boolean,
    @SerializedName("prerolls") val prerolls: Boolean,
    @SerializedName("prerollsDuration") val prerollsDuration: Int?
)
