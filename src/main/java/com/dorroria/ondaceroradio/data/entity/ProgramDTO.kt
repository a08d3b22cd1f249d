package com.dorroria.ondaceroradio.data.entity

import com.google.gson.annotations.SerializedName

/**
 * A program as the program endpoints return it.
 */
data class ProgramDTO(
    @SerializedName("programId") val programId: String,
    @SerializedName("name") val name: String,
    @SerializedName("type") val type: ProgramTypeEnum,
    @SerializedName("links") val links: List<LinkDTO>?,
    @SerializedName("presenters") val presenters: List<String>?,
    @SerializedName("image") val image: ImageLinkDTO?,
    @SerializedName("appImage") val appImage: ImageLinkDTO?,
    @SerializedName("rawImage") val rawImage: ImageLinkDTO?,
    @SerializedName("url") val url: String?,
    @SerializedName("contact") val contact: ContactDataDTO?,
    @SerializedName("description") val description: String?,
    @SerializedName("schedule") val schedule: String?,
    @SerializedName("shareUrl") val shareUrl: String?,
    @SerializedName("tabs") val tabs: List<ProgramTabDTO>?
)
