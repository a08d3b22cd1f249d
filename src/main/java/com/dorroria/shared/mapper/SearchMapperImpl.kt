/*
 * Converts a combined search result into its view object by mapping programs, audios and web news,
 * each through its own injected mapper and in input order.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.SearchBO
import com.dorroria.shared.entity.SearchVO

class SearchMapperImpl(
    val programMapper: ProgramMapper,
    val baseAudioMapper: BaseAudioMapper,
    val newsMapper: NewsItemMapper
): SearchMapper {

    override fun toSearchVO(input: SearchBO) = SearchVO(
        programs = input.programs.map { programMapper.toProgramVO(it) },
        audios = input.audios.map { baseAudioMapper.toBaseAudioVO(it) },
        webnews = input.webnews.map { newsMapper.toNewsItemVO(it) }
    )
}
