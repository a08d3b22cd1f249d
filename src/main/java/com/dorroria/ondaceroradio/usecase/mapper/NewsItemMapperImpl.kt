/*
 * Flattens a news item into its business form.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.NewsItemDTO
import com.dorroria.ondaceroradio.usecase.entity.NewsItemBO

class NewsItemMapperImpl : NewsItemMapper {

    /**
     * Only the image link's url and the audio link's href are kept. title, pretitle and audiosLink
     * may stay null, while id, link, image and type default to empty.
     */
    override fun toNewsItemBo(input: NewsItemDTO): NewsItemBO = NewsItemBO(
        id = input.id.orEmpty(),
        title = input.title,
        link = input.link.orEmpty(),
        image = input.imageLink?.url.orEmpty(),
        audiosLink = input.audiosLink?.href,
        type = input.type.orEmpty(),
        pretitle = input.pretitle
    )
}
