/*
 * Maps the news menu. Only entries whose type marks a news list or a local news list are kept, and
 * each is converted through the menu item mapper.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.NewsMenuBaseDTO
import com.dorroria.ondaceroradio.data.entity.NewsMenuItemDTO
import com.dorroria.ondaceroradio.usecase.entity.NewsMenuBaseBO

class NewsMenuBaseMapperImpl(
    private val newsMenuItemMapper: NewsMenuItemMapper
) : NewsMenuBaseMapper {

    /**
     * A missing menu yields an empty list. Filtering runs before mapping, so entries of other
     * types never reach the item mapper.
     */
    override fun toNewsMenuBaseBo(input: NewsMenuBaseDTO): NewsMenuBaseBO = NewsMenuBaseBO(
        menu = input.menu?.filterRelatesToNews()?.map { newsMenuItemDTO ->
            newsMenuItemMapper.toNewsMenuItemBo(newsMenuItemDTO)
        }.orEmpty()
    )

    /**
     * Compares type exactly, so an entry whose type differs only in case or spacing is excluded.
     */
    private fun List<NewsMenuItemDTO>.filterRelatesToNews() =
        this.filter { newsMenuItemDTO ->
            newsMenuItemDTO.type == TYPE_NEWS_LIST ||
                    newsMenuItemDTO.type == TYPE_NEWS_LOCAL_LIST
        }

    companion object {
        private const val TYPE_NEWS_LIST = "TYPE_NEWS_LIST"
        private const val TYPE_NEWS_LOCAL_LIST = "TYPE_NEWS_LOCAL_LIST"
    }
}
