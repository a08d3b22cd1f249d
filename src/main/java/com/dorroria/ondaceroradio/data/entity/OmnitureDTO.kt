package com.dorroria.ondaceroradio.data.entity

import com.google.gson.annotations.SerializedName

/**
 * Adobe Analytics (Omniture) tags of an audio or live item.
 */
data class OmnitureDTO(
    @SerializedName("section") val section: String?,
    @SerializedName("category") val category: String?,
    @SerializedName("channel") val channel: String?,
    @SerializedName("type") val type: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("embeddedMode") val embeddedMode: Boolean?,
    @SerializedName("videoType") val videoType: String?,
    @SerializedName("creator") val creator: String?,
    @SerializedName("property") val property: String?
)
