/*
 * Declares the conversion of one typed search result page. map passes the same type and nullable
 * DTO to mapSearchResult, so both methods share its handling of a missing result.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.SearchResultDTO
import com.dorroria.ondaceroradio.data.entity.SearchTypeEnum
import com.dorroria.ondaceroradio.usecase.entity.SearchResultBO

interface SearchResultMapper {
    /** A missing result gives an empty page. */
    fun mapSearchResult(type: SearchTypeEnum, dto: SearchResultDTO?): SearchResultBO

    fun map(type: SearchTypeEnum, dto: SearchResultDTO?): SearchResultBO = mapSearchResult(type, dto)
}
