package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.NewsMenuItemDTO
import com.dorroria.ondaceroradio.usecase.entity.NewsMenuItemBO

class NewsMenuItemMapperImpl : NewsMenuItemMapper {
    /** links carries the href of the entry's first link; missing text fields become empty. */
    override fun toNewsMenuItemBo(input: NewsMenuItemDTO): NewsMenuItemBO =
        NewsMenuItemBO(
            id = input.id.orEmpty(),
            name = input.name.orEmpty(),
            links = input.links?.firstOrNull()?.href,
            type = input.type.orEmpty()
        )
}
