/*
 * Gson-mapped location with region and province strings under matching JSON keys.
 */
package com.dorroria.ondaceroradio.data.entity

import com.google.gson.annotations.SerializedName

data class UbicationDTO(
  @SerializedName("region")
  val region: String,
  @SerializedName("province")
  val province: String
)
