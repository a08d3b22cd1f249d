/*
 * Converts a news block header and its items, passing each item to the block item mapper.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.NewsBlockBaseDTO
import com.dorroria.ondaceroradio.usecase.entity.NewsBlockBaseBO

class NewsBlockBaseMapperImpl(
    private val newsBlockItemMapper: NewsBlockItemMapper
) : NewsBlockBaseMapper {

    /**
     * Every missing string here becomes empty and a missing item list becomes an empty list, so
     * these fields hold no nulls.
     */
    override fun toNewsBlockBaseBo(input: NewsBlockBaseDTO): NewsBlockBaseBO = NewsBlockBaseBO(
        id = input.id.orEmpty(),
        frontId = input.frontId.orEmpty(),
        blockItems = input.blockItems?.map { blockItem ->
            newsBlockItemMapper.toNewsBlockItemBo(blockItem)
        }.orEmpty(),
        title = input.title.orEmpty(),
        url = input.url.orEmpty()
    )
}
