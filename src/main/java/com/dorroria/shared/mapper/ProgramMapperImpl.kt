/*
 * Assembles a program view object from a program business object, handing links, images, contact
 * data and tabs to the four injected mappers and copying the other fields directly.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.ProgramBO
import com.dorroria.shared.entity.ProgramVO

class ProgramMapperImpl(
    val contactDataMapper: ContactDataMapper,
    val linkImageMapper: ImageLinkMapper,
    val linkMapper: LinkMapper,
    val programTabMapper: ProgramTabMapper
) : ProgramMapper {

    override fun toProgramVO(input: ProgramBO) = ProgramVO(
        programId = input.programId,
        name = input.name,
        type = input.type,
        links = input.links.mapTo(ArrayList()) { linkMapper.toLinkVO(it) },
        presenters = input.presenters,
        image = linkImageMapper.toImageLinkVO(input.image),
        appImage = linkImageMapper.toImageLinkVO(input.appImage),
        rawImage = linkImageMapper.toImageLinkVO(input.rawImage),
        url = input.url,
        contact = input.contact?.let { contactDataMapper.toContactDataVO(it) },
        description = input.description,
        schedule = input.schedule,
        shareUrl = input.shareUrl,
        tabs = input.tabs?.mapNotNull { programTabMapper.toProgramTabVO(it) } ?: listOf(),
        isFavorite = input.isFavorite

    )
}
