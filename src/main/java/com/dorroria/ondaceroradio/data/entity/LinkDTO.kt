package com.dorroria.ondaceroradio.data.entity

import com.google.gson.annotations.SerializedName

/**
 * A hypermedia link; only rel and href are always present.
 */
data class LinkDTO(
    @SerializedName("rel") val rel: String,
    @SerializedName("href") val href: String,
    @SerializedName("deprecation") val deprecation: String? = null,
    @SerializedName("hreflang") val hreflang: String? = null,
    @SerializedName("media") val media: String? = null,
    @SerializedName("profile") val profile: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("templated") val templated: Boolean? = null
)
