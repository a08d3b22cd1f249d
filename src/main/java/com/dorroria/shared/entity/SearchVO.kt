package com.dorroria.shared.entity

/**
 * With every default, SearchVO() is an empty result with totalElements and offset zero.
 */
data class SearchVO(
    var programs: List<Any> = listOf(),
    var audios: List<Any> = listOf(),
    var webnews: List<Any> = listOf(),
    val totalElements: Int = 0,
    var offset: Int = 0,
)
