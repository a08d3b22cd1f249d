/*
 * Wraps the single youtubeList string that Gson reads from JSON.
 */
package com.dorroria.ondaceroradio.data.entity

import com.google.gson.annotations.SerializedName

data class ListHitsDTO(
    @SerializedName("youtubeList") val youtubeList: String
)
