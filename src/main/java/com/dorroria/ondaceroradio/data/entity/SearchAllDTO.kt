/*
 * Gson groups search results by the upper-case JSON keys, with one SearchResultDTO for each
 * category.
 */
package com.dorroria.ondaceroradio.data.entity

import com.google.gson.annotations.SerializedName

/**
 * A category missing from the JSON stays null, and webnews is filled from the NEWS key.
 */
data class SearchAllDTO(
    @SerializedName("PROGRAMS")
    var programs: SearchResultDTO? = null,
    @SerializedName("AUDIOS")
    var audios: SearchResultDTO? = null,
    @SerializedName("NEWS")
    var webnews: SearchResultDTO? = null
)
