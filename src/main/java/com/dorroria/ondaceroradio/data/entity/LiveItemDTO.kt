/*
 * Maps one broadcast entry from JSON: type, titles, image, HLS URL, start and end date strings,
 * presenters and several nested configuration objects.
 */
package com.dorroria.ondaceroradio.data.entity

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor; Gson uses it,
 * so keys absent from the JSON keep these defaults, though an explicit JSON null still replaces
 * them.
 */
data class LiveItemDTO(
    @SerializedName("links") val links: List<LinkDTO?>? = null,
    @SerializedName("type") val type: LiveTypeEnum = LiveTypeEnum.DEFAULT,
    @SerializedName("title") val title: String = "",
    @SerializedName("pretitle") val pretitle: String? = null,
    @SerializedName("image") val image: ImageLinkDTO? = null,
    @SerializedName("androidHlsUrl") val androidHlsUrl: String = "",
    @SerializedName("programId") val programId: String? = null,
    @SerializedName("schedule") val schedule: String? = null,
    @SerializedName("shareUrl") val shareUrl: String? = null,
    @SerializedName("startDate") val startDate: String = "",
    @SerializedName("endDate") val endDate: String = "",
    @SerializedName("freewheel") val freewheel: FreeWheelDTO? = null,
    @SerializedName("omniture") val omniture: OmnitureDTO? = null,
    @SerializedName("comscore") val comscore: ComscoreDTO? = null,
    @SerializedName("conviva") val conviva: ConvivaDTO? = null,
    @SerializedName("presenters") val presenters: List<String?>? = null,
    @SerializedName("startoverUrls") val startoverUrls: StartOverUrlsDTO? = null
)
