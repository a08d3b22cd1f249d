package com.dorroria.ondaceroradio.data.entity

import com.google.gson.annotations.SerializedName

/**
 * One page of audios: offset of the page, its size and the total count.
 */
data class PaginatedListBaseAudioDTO(
    @SerializedName("items") val items: List<BaseAudioDTO>,
    @SerializedName("offset") val offset: Int,
    @SerializedName("size") val size: Int,
    @SerializedName("totalElements") val totalElements: Long
)
