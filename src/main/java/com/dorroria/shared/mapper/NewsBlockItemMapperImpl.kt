/*
 * Converts one news block item into its view object. It copies the plain fields, maps each link in
 * order through LinkMapper, and passes null as the last constructor argument.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.NewsBlockItemBO
import com.dorroria.shared.entity.NewsBlockItemVO

class NewsBlockItemMapperImpl(private val linkMapper : LinkMapper) : NewsBlockItemMapper {
    override fun mapBlockItem(input : NewsBlockItemBO) : NewsBlockItemVO = NewsBlockItemVO(
        id = input.id,
        title = input.title,
        type = input.type,
        count = input.count,
        links = input.links.mapTo(ArrayList()){ linkMapper.toLinkVO(it) },
        null
    )
}
