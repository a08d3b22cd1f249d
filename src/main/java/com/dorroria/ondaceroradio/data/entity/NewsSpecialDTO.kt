package com.dorroria.ondaceroradio.data.entity

import com.google.gson.annotations.SerializedName

/**
 * A special (featured) entry of a news section.
 */
data class NewsSpecialDTO(
    @SerializedName("id") val id: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("pretitle") val pretitle: String?,
    @SerializedName("link") val link: String?,
    @SerializedName("image") val image: ImageLinkDTO?
)
