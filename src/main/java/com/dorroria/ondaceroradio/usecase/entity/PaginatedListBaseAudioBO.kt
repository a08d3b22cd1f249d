/*
 * One page of audio items, with its offset, size and Long total.
 */
package com.dorroria.ondaceroradio.usecase.entity

data class PaginatedListBaseAudioBO(
    val items: List<BaseAudioBO>,
    val offset: Int,
    val size: Int,
    val totalElements: Long
)
