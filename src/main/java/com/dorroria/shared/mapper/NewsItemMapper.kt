/*
 * Maps a single news item to a NewsVO, and toNewsItemVO delegates to mapItem.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.NewsItemBO
import com.dorroria.shared.entity.NewsVO

interface NewsItemMapper {
    fun mapItem(input: NewsItemBO): NewsVO

    fun toNewsItemVO(input: NewsItemBO): NewsVO = mapItem(input)
}
