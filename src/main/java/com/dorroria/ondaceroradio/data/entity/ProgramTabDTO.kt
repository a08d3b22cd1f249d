package com.dorroria.ondaceroradio.data.entity

import com.google.gson.annotations.SerializedName

/**
 * A tab of the program detail; type names a ProgramTabTypeEnum entry.
 */
data class ProgramTabDTO(
    @SerializedName("tabId") val tabId: String?,
    @SerializedName("type") val type: String,
    @SerializedName("title") val title: String,
    @SerializedName("href") val href: String?
)
