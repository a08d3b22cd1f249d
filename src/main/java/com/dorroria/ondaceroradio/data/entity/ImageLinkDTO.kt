package com.dorroria.ondaceroradio.data.entity

import com.google.gson.annotations.SerializedName

/**
 * An image reference.
 */
data class ImageLinkDTO(
    @SerializedName("alt") val alt: String?,
    @SerializedName("title") val title: String,
    @SerializedName("url") val url: String
)
