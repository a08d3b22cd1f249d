/*
 * Maps a news menu by handing each entry, with the selected station name, to the item mapper.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.NewsMenuBaseBO
import com.dorroria.shared.entity.NewsMenuBaseVO

class NewsMenuBaseMapperImpl(
    private val newsMenuItemMapper: NewsMenuItemMapper
) : NewsMenuBaseMapper {
    /**
     * Entries keep their input order, and an empty menu gives an empty list.
     */
    override fun map(input: NewsMenuBaseBO, selectedStationName: String): NewsMenuBaseVO =
        NewsMenuBaseVO(
            menu = ArrayList(input.menu.map { newsMenuItemMapper.mapMenuItem(it, selectedStationName) })
        )
}
