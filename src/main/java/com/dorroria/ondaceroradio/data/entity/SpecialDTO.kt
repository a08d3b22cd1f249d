package com.dorroria.ondaceroradio.data.entity

import com.google.gson.annotations.SerializedName

/**
 * A special programme of a schedule day (shown instead of a regular programme).
 */
data class SpecialDTO(
    @SerializedName("name") val name: String,
    @SerializedName("image") val image: ImageLinkDTO?,
    @SerializedName("rawImage") val rawImage: ImageLinkDTO?
)
