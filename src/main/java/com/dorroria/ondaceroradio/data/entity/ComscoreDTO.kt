package com.dorroria.ondaceroradio.data.entity

import com.google.gson.annotations.SerializedName

/**
 * comScore tags of an audio or live item.
 */
data class ComscoreDTO(
    @SerializedName("comscoreTag") val comscoreTag: String?,
    @SerializedName("channel") val channel: String?,
    @SerializedName("contentForm") val contentForm: String?
)
