/*
 * Gson-mapped entry inside a news block, carrying a type, a count and its links; all fields are
 * nullable.
 */
package com.dorroria.ondaceroradio.data.entity

import com.google.gson.annotations.SerializedName

data class NewsBlockItemDTO(
	@SerializedName("id") val id: String?,
	@SerializedName("title") val title: String?,
	@SerializedName("type") val type: String?,
	@SerializedName("count") val count: Int?,
	@SerializedName("links") val links: List<LinkDTO>?
)
