/*
 * Gson-mapped pair of start-over tooltip string values, read under matching JSON keys.
 */
package com.dorroria.ondaceroradio.data.entity

import com.google.gson.annotations.SerializedName

data class TooltipStartOverDTO(
  @SerializedName("startOverInit")
  val startOverInit: String,
  @SerializedName("startOverSeek")
  val startOverSeek: String
)
