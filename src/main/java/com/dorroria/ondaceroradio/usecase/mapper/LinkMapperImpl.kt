/*
 * Converts links between the transfer and business forms in both directions, and trims the name in
 * each direction.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.LinkDTO
import com.dorroria.ondaceroradio.usecase.entity.LinkBO

class LinkMapperImpl : LinkMapper {
    /**
     * Applies no defaults: each business field passes straight through, except that name loses
     * surrounding whitespace, so " Home " becomes "Home".
     */
    override fun toLinkDto(input: LinkBO): LinkDTO =
        LinkDTO(
            deprecation = input.deprecation,
            rel = input.rel,
            href = input.href,
            hreflang = input.hreflang,
            media = input.media,
            profile = input.profile,
            name = input.name.trim(),
            title = input.title,
            type = input.type,
            templated = input.templated
        )

    /**
     * Each missing optional field becomes an empty string, or false for templated. A null name
     * becomes empty and is not trimmed, while rel and href pass through as they are.
     */
    override fun toLinkBo(linkDto: LinkDTO): LinkBO =
        LinkBO(
            deprecation = linkDto.deprecation ?: "",
            rel = linkDto.rel,
            href = linkDto.href,
            hreflang = linkDto.hreflang ?: "",
            media = linkDto.media ?: "",
            profile = linkDto.profile ?: "",
            name = linkDto.name?.trim() ?: "",
            title = linkDto.title ?: "",
            type = linkDto.type ?: "",
            templated = linkDto.templated ?: false
        )
}
