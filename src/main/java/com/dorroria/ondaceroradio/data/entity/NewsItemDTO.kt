package com.dorroria.ondaceroradio.data.entity

import com.google.gson.annotations.SerializedName

/**
 * A news item of a news section.
 */
data class NewsItemDTO(
    @SerializedName("id") val id: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("pretitle") val pretitle: String?,
    @SerializedName("link") val link: String?,
    @SerializedName("imageLink") val imageLink: ImageLinkDTO?,
    @SerializedName("audiosLink") val audiosLink: LinkDTO?,
    @SerializedName("type") val type: String?
)
