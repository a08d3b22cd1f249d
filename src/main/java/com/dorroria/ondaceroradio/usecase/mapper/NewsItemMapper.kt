/*
 * Declares the conversion of one news item DTO to its BO. mapNewsItem is a plain alias that calls
 * toNewsItemBo.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.NewsItemDTO
import com.dorroria.ondaceroradio.usecase.entity.NewsItemBO

interface NewsItemMapper {
    fun toNewsItemBo(input: NewsItemDTO): NewsItemBO

    fun mapNewsItem(input: NewsItemDTO): NewsItemBO = toNewsItemBo(input)
}
