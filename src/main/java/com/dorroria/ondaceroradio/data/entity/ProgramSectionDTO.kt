package com.dorroria.ondaceroradio.data.entity

import com.google.gson.annotations.SerializedName

/**
 * A section of a program.
 */
data class ProgramSectionDTO(
    @SerializedName("sectionId") val sectionId: String,
    @SerializedName("title") val title: String,
    @SerializedName("description") val description: String?,
    @SerializedName("image") val image: ImageLinkDTO?,
    @SerializedName("links") val links: List<LinkDTO>,
    @SerializedName("shareUrl") val shareUrl: String?,
    @SerializedName("programId") val programId: String?
)
