/*
 * Implementers supply toBaseAudioVOList for one page of audios; map and toAudioList are aliases
 * that call it, so all three give the same result.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.PaginatedListBaseAudioBO
import com.dorroria.shared.entity.BaseAudioVO

interface PaginatedListBaseAudioMapper {
    /** The page's audios in order. */
    fun toBaseAudioVOList(input: PaginatedListBaseAudioBO): List<BaseAudioVO>

    fun map(input: PaginatedListBaseAudioBO): List<BaseAudioVO> = toBaseAudioVOList(input)

    fun toAudioList(input: PaginatedListBaseAudioBO): List<BaseAudioVO> = toBaseAudioVOList(input)
}
