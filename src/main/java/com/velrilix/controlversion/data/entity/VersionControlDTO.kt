package com.velrilix.controlversion.data.entity

import com.google.gson.annotations.SerializedName

/**
 * Gson fills these fields by reflection, so a list missing from the JSON arrives as null; callers
 * must handle null blocked and whitelist.
 */
data class VersionControlDTO(
        @SerializedName("device") val device: String,
        @SerializedName("min") val min: String, // minimum required version
        @SerializedName("actual") val actual: String, // actual version
        @SerializedName("blocked") val blocked: List<String>? = null, // specific blocked versions
        @SerializedName("whitelist") val whitelist: List<String>? = null // specific whitelisted versions
)
