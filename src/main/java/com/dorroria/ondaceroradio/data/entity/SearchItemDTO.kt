/*
 * Holds one search hit whose payload Gson keeps as an untyped map.
 */
package com.dorroria.ondaceroradio.data.entity

import com.google.gson.annotations.SerializedName
import com.google.gson.internal.LinkedTreeMap

/**
 * The item fields are read by string key from the map, with entityType telling which kind of
 * entity it holds.
 */
data class SearchItemDTO(
    @SerializedName("entityType")
    val entityType: String,
    @SerializedName("item")
    val item: LinkedTreeMap<String, Any>
)
