package com.dorroria.ondaceroradio.data.entity

import com.google.gson.annotations.SerializedName

/**
 * An event broadcast (national or local).
 */
data class EventDTO(
    @SerializedName("eventId") val eventId: String,
    @SerializedName("name") val name: String,
    @SerializedName("type") val type: LiveTypeEnum,
    @SerializedName("links") val links: List<LinkDTO>?,
    @SerializedName("image") val image: ImageLinkDTO?,
    @SerializedName("rawImage") val rawImage: ImageLinkDTO?,
    @SerializedName("url") val url: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("shareUrl") val shareUrl: String?
)
