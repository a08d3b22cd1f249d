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
     * the VO are set empty and showInTab is false. After a round trip only href, media, title,
     * type and rel survive.
     */
    override fun toLinkBO(input: LinkVO) =
        LinkBO(
            actionCategory = "",
            rel = input.rel.orEmpty(),
            href = input.href.orEmpty(),
            linkedId = "",
            media = input.media.orEmpty(),
            programName = "",
            sizes = "",
            title = input.title.orEmpty(),
            type = input.type.orEmpty(),
            showInTab = false
        )
}
