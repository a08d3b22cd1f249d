/*
 * Builds the combined search result by mapping the program, audio and news result pages
 * separately, each with its own search type, and keeping only their item lists.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.SearchAllDTO
import com.dorroria.ondaceroradio.data.entity.SearchTypeEnum
import com.dorroria.ondaceroradio.usecase.entity.BaseAudioBO
import com.dorroria.ondaceroradio.usecase.entity.NewsItemBO
import com.dorroria.ondaceroradio.usecase.entity.ProgramBO
import com.dorroria.ondaceroradio.usecase.entity.SearchBO

class SearchMapperImpl(
    val searchResultMapper: SearchResultMapper
) : SearchMapper {
    override fun mapSearch(input: SearchAllDTO): SearchBO =
        SearchBO().apply {
            // These casts are unchecked because of type erasure: a mismatched element type fails
            // only later, when an element is read, so each search type passed here must match the
            // list it fills.
            programs = searchResultMapper.mapSearchResult(SearchTypeEnum.PROGRAMS, input.programs).items as List<ProgramBO>
            audios = searchResultMapper.mapSearchResult(SearchTypeEnum.AUDIOS, input.audios).items as List<BaseAudioBO>
            webnews = searchResultMapper.mapSearchResult(SearchTypeEnum.NEWS, input.webnews).items as List<NewsItemBO>
        }
}
