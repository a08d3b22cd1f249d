package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.NewsItemBaseBO
import com.dorroria.shared.entity.NewsVO

interface NewsItemBaseMapper {
    /** Items in order, with at most one special in front. */
    fun mapItemBase(input: NewsItemBaseBO): ArrayList<NewsVO>

    fun map(input: NewsItemBaseBO): ArrayList<NewsVO> = mapItemBase(input)
}
