package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.NewsSpecialDTO
import com.dorroria.ondaceroradio.usecase.entity.NewsSpecialBO

class NewsSpecialMapperImpl(
    private val imageLinkMapper: ImageLinkMapper
) : NewsSpecialMapper {

    /**
     * id and link default to empty; image is null when the source image is null.
     */
    override fun toNewsSpecialBo(input: NewsSpecialDTO): NewsSpecialBO = NewsSpecialBO(
        id = input.id.orEmpty(),
        title = input.title,
        pretitle = input.pretitle,
        link = input.link.orEmpty(),
        image = imageLinkMapper.toImageLinkBo(input.image)
    )
}
