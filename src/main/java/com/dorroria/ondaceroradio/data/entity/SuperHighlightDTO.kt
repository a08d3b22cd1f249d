package com.dorroria.ondaceroradio.data.entity

import com.google.gson.annotations.SerializedName

/**
 * One super highlight of the home carousel.
 */
data class SuperHighlightDTO(
    @SerializedName("title") val title: String?,
    @SerializedName("contentUrl") val contentUrl: String?,
    @SerializedName("imageUrl") val imageUrl: String?,
    @SerializedName("position") val position: Int?,
    @SerializedName("textColor") val textColor: String?,
    @SerializedName("buttonColor") val buttonColor: String?
)
