/*
 * Converts a news block from the use-case layer into its view object. It copies id, front id and
 * url, and maps each block item in order through the injected item mapper.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.NewsBlockBaseBO
import com.dorroria.shared.entity.NewsBlockBaseVO

class NewsBlockBaseMapperImpl(private val newsBlockItemMapper : NewsBlockItemMapper) : NewsBlockBaseMapper {
    override fun mapBlockBase(input : NewsBlockBaseBO) : NewsBlockBaseVO = NewsBlockBaseVO(
        id = input.id,
        frontId = input.frontId,
        url = input.url,
        blockItems = input.blockItems.mapTo(ArrayList()) { newsBlockItemMapper.mapBlockItem(it) }
    )
}
