package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.LinkBO
import com.dorroria.shared.entity.LinkVO

class LinkMapperImpl : LinkMapper {
    override fun toLinkVO(input: LinkBO) =
        LinkVO(
            href = input.href,
            media = input.media,
            title = input.title,
            type = input.type,
            rel = input.rel
        )

    /**
     * This reverse mapping loses data. Null VO fields become empty strings, fields not read from
     * the VO are set empty and templated is false. After a round trip only href, media, title,
     * type and rel survive.
     */
    override fun toLinkBO(input: LinkVO) =
        LinkBO(
            deprecation = "",
            rel = input.rel.orEmpty(),
            href = input.href.orEmpty(),
            hreflang = "",
            media = input.media.orEmpty(),
            profile = "",
            name = "",
            title = input.title.orEmpty(),
            type = input.type.orEmpty(),
            templated = false
        )
}
