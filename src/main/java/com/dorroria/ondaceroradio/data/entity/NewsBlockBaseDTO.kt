/*
 * Gson-mapped news section; every field is nullable, so absent JSON keys arrive as null.
 */
package com.dorroria.ondaceroradio.data.entity

import com.google.gson.annotations.SerializedName

data class NewsBlockBaseDTO(
	@SerializedName("id") val id: String?,
	@SerializedName("frontId") val frontId: String?,
	@SerializedName("title") val title: String?,
	@SerializedName("url") val url: String?,
	@SerializedName("blocks") val blockItems: List<NewsBlockItemDTO>?
)
