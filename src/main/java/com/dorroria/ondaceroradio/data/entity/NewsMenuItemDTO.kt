/*
 * Gson-mapped menu entry with a name, type and links; any field is null when its key is absent.
 */
package com.dorroria.ondaceroradio.data.entity

import com.google.gson.annotations.SerializedName

data class NewsMenuItemDTO(
	@SerializedName("id") val id: String?,
	@SerializedName("name") val name: String?,
	@SerializedName("links") val links: List<LinkDTO>?,
	@SerializedName("type") val type: String?
)
