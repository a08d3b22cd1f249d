package com.dorroria.ondaceroradio.data.entity

import com.google.gson.annotations.SerializedName

/**
 * One contact entry; entries without data are skipped by the mapper.
 */
data class ContactItemDTO(
    @SerializedName("data") val data: String?,
    @SerializedName("name") val name: String
)
