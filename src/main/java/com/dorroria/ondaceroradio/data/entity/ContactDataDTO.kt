package com.dorroria.ondaceroradio.data.entity

import com.google.gson.annotations.SerializedName

/**
 * Contact channels of a program or station; each list may be absent.
 */
data class ContactDataDTO(
    @SerializedName("emails") val emails: List<ContactItemDTO>?,
    @SerializedName("facebook") val facebook: List<ContactItemDTO>?,
    @SerializedName("instagram") val instagram: List<ContactItemDTO>?,
    @SerializedName("telephones") val telephones: List<ContactItemDTO>?,
    @SerializedName("twitter") val twitter: List<ContactItemDTO>?,
    @SerializedName("whatsapp") val whatsapp: List<ContactItemDTO>?,
    @SerializedName("youtube") val youtube: List<ContactItemDTO>?,
    @SerializedName("twitch") val twitch: List<ContactItemDTO>?,
    @SerializedName("tiktok") val tikTok: List<ContactItemDTO>?
)
