package com.dorroria.ondaceroradio.data.entity

import com.google.gson.annotations.SerializedName

/**
 * Social sharing settings of the audio player.
 */
data class PlayerRrssDTO(
    @SerializedName("hasTwitter") val hasTwitter: Boolean,
    @SerializedName("hasFacebook") val hasFacebook: Boolean,
    @SerializedName("hasGooglePlus") val hasGooglePlus: Boolean,
    @SerializedName("hasWhatsapp") val hasWhatsapp: Boolean,
    @SerializedName("twitter") val twitter: String,
    @SerializedName("facebook") val facebook: String,
    @SerializedName("googlePlus") val googlePlus: String,
    @SerializedName("whatsapp") val whatsapp: String,
    @SerializedName("hashtag") val hashtag: String,
    @SerializedName("via") val via: String,
    @SerializedName("urlPage") val urlPage: String
)
