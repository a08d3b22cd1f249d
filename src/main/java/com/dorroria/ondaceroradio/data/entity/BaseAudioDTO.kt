package com.dorroria.ondaceroradio.data.entity

import com.google.gson.annotations.SerializedName

/**
 * An audio item as the content API lists it.
 */
data class BaseAudioDTO(
    @SerializedName("audioId") val audioId: String,
    @SerializedName("audioType") val audioType: String?,
    @SerializedName("date") val date: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("downloadable") val downloadable: Boolean?,
    @SerializedName("duration") val duration: Double?,
    @SerializedName("image") val image: ImageLinkDTO?,
    @SerializedName("title") val title: String,
    @SerializedName("links") val links: List<LinkDTO>?,
    @SerializedName("programId") val programId: String?,
    @SerializedName("shareUrl") val shareUrl: String?,
    @SerializedName("linkedNews") val linkedNews: LinkedNewsDTO?
)
