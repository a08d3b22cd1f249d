/*
 * Search results by kind; all fields default, so SearchVO() is empty.
 */
package com.dorroria.shared.entity

data class SearchVO(
    var programs: List<ProgramVO> = listOf(),
    var audios: List<BaseAudioVO> = listOf(),
    var webnews: List<NewsVO> = listOf(),
    val totalElements: Int = 0,
    var offset: Int = 0,
)
