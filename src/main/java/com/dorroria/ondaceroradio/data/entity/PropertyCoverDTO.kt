package com.dorroria.ondaceroradio.data.entity

import com.google.gson.annotations.SerializedName

/**
 * @property programsUrl Url para carga de los programas.
 * @property newsUrl Url para carga de las noticias.
 * @property podcastUrl Url para carga de los podcasts.
 */
data class PropertyCoverDTO(
    @SerializedName("newsUrl")
    val newsUrl: String? = null,
    @SerializedName("programsUrl")
    val programsUrl: String,
    @SerializedName("podcastUrl")
    val podcastUrl: String? = null,
    @SerializedName("newsletterUrl")
    val newsletterUrl: String? = null,
    @SerializedName("highlights")
    val highlights: String? = null
)
