/*
 * Declares the conversion of a news block list from its DTO to its BO. The default map only
 * forwards to toNewsBlockBaseBo.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.NewsBlockBaseDTO
import com.dorroria.ondaceroradio.usecase.entity.NewsBlockBaseBO

interface NewsBlockBaseMapper {
    fun toNewsBlockBaseBo(input: NewsBlockBaseDTO): NewsBlockBaseBO

    fun map(input: NewsBlockBaseDTO): NewsBlockBaseBO = toNewsBlockBaseBo(input)
}
