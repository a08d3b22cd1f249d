/*
 * Maps one page of search results by converting each item for the given type and copying offset,
 * size and total count.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.SearchResultDTO
import com.dorroria.ondaceroradio.data.entity.SearchTypeEnum
import com.dorroria.ondaceroradio.usecase.entity.SearchResultBO

class SearchResultMapperImpl(
    val searchItemMapper: SearchItemMapper
) : SearchResultMapper {
    override fun mapSearchResult(type: SearchTypeEnum, dto: SearchResultDTO?): SearchResultBO {
        dto?.let {
            return SearchResultBO(
                it.items.map { item ->
                    searchItemMapper.mapSearchItem(type, item)
                }.filterNotNull(),
                it.offset,
                it.size,
                it.totalElements
            )
        }
        // A null page yields an empty result with offset, size and total all 0, so callers get an
        // object rather than null.
        return SearchResultBO(emptyList(), 0, 0, 0)
    }
}
