/*
 * Describes one media source by its src string and type, both read from JSON.
 */
package com.dorroria.ondaceroradio.data.entity

import com.google.gson.annotations.SerializedName

data class SourceDTO (
    @SerializedName("src")
    val src: String,
    @SerializedName("type")
    val type: String
)
