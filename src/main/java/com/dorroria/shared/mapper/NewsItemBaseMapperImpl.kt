/*
 * Builds the flat news list for a screen. Regular items are mapped in order, at most one special
 * is placed first, and the header and first-normal markers are then set by position.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.NewsItemBaseBO
import com.dorroria.shared.entity.NewsVO

class NewsItemBaseMapperImpl(private val newsSpecialMapper : NewsSpecialMapper,
                             private val newsItemMapper : NewsItemMapper
) : NewsItemBaseMapper {
    override fun mapItemBase(input : NewsItemBaseBO) : ArrayList<NewsVO> {
        val listNewsVO = arrayListOf<NewsVO>()
        val listNews = input.items
        val listHightlights = input.specials

        listNewsVO.addAll(listNews.map { newsItemMapper.mapItem(it) })

        // Only the first special is used; any further specials are dropped.
        if (listHightlights.isNotEmpty()) {
            //put highlights on top
            listNewsVO.add(0, newsSpecialMapper.mapSpecial(listHightlights[0]))
        } else {
            if (listNewsVO.isNotEmpty()) { // without highlights the first news is the header
                listNewsVO[0].isHeader = true
            }
        }

        // Index 1 is marked whatever sits at index 0, so with a special on top the first regular
        // item gets isFirstNormal. A one-item list gets no mark.
        if (listNewsVO.size > 1) { // 2nd news detected
            listNewsVO[1].isFirstNormal = true
        }

        return listNewsVO
    }
}
