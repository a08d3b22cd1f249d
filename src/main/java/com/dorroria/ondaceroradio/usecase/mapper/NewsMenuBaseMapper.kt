package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.NewsMenuBaseDTO
import com.dorroria.ondaceroradio.usecase.entity.NewsMenuBaseBO

interface NewsMenuBaseMapper {
    /** Keeps only the entries that are news lists. */
    fun toNewsMenuBaseBo(input: NewsMenuBaseDTO): NewsMenuBaseBO

    fun map(input: NewsMenuBaseDTO): NewsMenuBaseBO = toNewsMenuBaseBo(input)
}
