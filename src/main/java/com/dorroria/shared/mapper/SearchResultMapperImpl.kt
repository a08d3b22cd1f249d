/*
 * Converts a search page that holds one kind of item into a search view object, filling only the
 * list for that kind along with the total and the offset.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.BaseAudioBO
import com.dorroria.ondaceroradio.usecase.entity.NewsItemBO
import com.dorroria.ondaceroradio.usecase.entity.ProgramBO
import com.dorroria.ondaceroradio.usecase.entity.SearchResultBO
import com.dorroria.shared.entity.SearchVO

class SearchResultMapperImpl(
    val programMapper: ProgramMapper,
    val baseAudioMapper: BaseAudioMapper,
    val newsItemMapper: NewsItemMapper
): SearchResultMapper {

    override fun toSearchVO(input: SearchResultBO): SearchVO {
        // An empty page returns a default SearchVO, so the input's totalElements and offset are
        // not copied in that case.
        if (input.items.isEmpty()) return SearchVO()
        // The kind is chosen from the first item alone, and all items are expected to share it,
        // since the unchecked casts fail with ClassCastException when a later item of another kind
        // is mapped; a first item that is neither a program nor an audio is treated as news.
        return when (input.items[0]) {
            is ProgramBO -> SearchVO(
                programs = (input.items as List<ProgramBO>).map {
                    programMapper.toProgramVO(
                        it
                    )
                },
                totalElements = input.totalElements
            ).apply { offset = input.offset }
            is BaseAudioBO -> SearchVO(
                audios = (input.items as List<BaseAudioBO>).map {
                    baseAudioMapper.toBaseAudioVO(
                        it
                    )
                },
                totalElements = input.totalElements
            ).apply { offset = input.offset }
            else -> SearchVO(
                webnews = (input.items as List<NewsItemBO>).map {
                    newsItemMapper.toNewsItemVO(
                        it
                    )
                },
                totalElements = input.totalElements
            ).apply { offset = input.offset }
        }
    }
}
