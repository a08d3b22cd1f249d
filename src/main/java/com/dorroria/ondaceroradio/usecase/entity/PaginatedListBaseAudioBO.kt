package com.dorroria.ondaceroradio.usecase.entity

/**
 * totalElements is a Long, wider than the Int offset and size.
 */
data class PaginatedListBaseAudioBO<T>(
    val items: ArrayList<T>,
    val offset: Int,
    val size: Int,
    val totalElements: Long
)
