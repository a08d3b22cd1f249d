package com.dorroria.ondaceroradio.usecase.entity

/**
 * One page of search results of a single type. items hold ProgramBO, BaseAudioBO or NewsItemBO.
 */
data class SearchResultBO(
    val items: List<Any>,
    val offset: Int,
    val size: Int,
    val totalElements: Int
)
