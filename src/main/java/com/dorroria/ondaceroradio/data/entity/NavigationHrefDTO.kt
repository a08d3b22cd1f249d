/*
 * Gson-mapped navigation target with url, href and page type; programTabDTO is the only field
 * declared nullable.
 */
package com.dorroria.ondaceroradio.data.entity

import com.google.gson.annotations.SerializedName

data class NavigationHrefDTO(
	@SerializedName("url") val url: String,
	@SerializedName("href") val href: String,
	@SerializedName("pageType") val pageType: String,
	@SerializedName("programTabDTO") val programTabDTO: ProgramTabDTO?
)
