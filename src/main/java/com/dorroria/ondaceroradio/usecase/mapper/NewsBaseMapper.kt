/*
 * Declares the conversion of a news item list from its DTO to its BO. The default map only
 * forwards to toNewsItemBaseBo.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.NewsItemsBaseDTO
import com.dorroria.ondaceroradio.usecase.entity.NewsItemBaseBO

interface NewsBaseMapper {
    fun toNewsItemBaseBo(input: NewsItemsBaseDTO): NewsItemBaseBO

    fun map(input: NewsItemsBaseDTO): NewsItemBaseBO = toNewsItemBaseBo(input)
}
