/*
 * Gson-mapped news listing holding special entries and regular items; either list may be null.
 */
package com.dorroria.ondaceroradio.data.entity

import com.google.gson.annotations.SerializedName

data class NewsItemsBaseDTO(
	@SerializedName("id") val id: String?,
	@SerializedName("specials") val specials: List<NewsSpecialDTO>?,
	@SerializedName("items") val items: List<NewsItemDTO>?
)
