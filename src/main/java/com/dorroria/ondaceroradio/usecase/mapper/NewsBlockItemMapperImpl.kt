/*
 * Converts one news block item and maps its links through the link mapper.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.NewsBlockItemDTO
import com.dorroria.ondaceroradio.usecase.entity.NewsBlockItemBO

class NewsBlockItemMapperImpl(
    private val linkMapper: LinkMapper
) : NewsBlockItemMapper {

    /**
     * Missing strings become empty, a missing count becomes 0 and a missing links list becomes
     * empty.
     */
    override fun toNewsBlockItemBo(input: NewsBlockItemDTO): NewsBlockItemBO = NewsBlockItemBO(
        id = input.id.orEmpty(),
        title = input.title.orEmpty(),
        type = input.type.orEmpty(),
        count = input.count ?: 0,
        links = input.links?.map { linkDto ->
            linkMapper.toLinkBo(linkDto)
        }.orEmpty()
    )
}
