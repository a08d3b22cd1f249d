/*
 * Turns a program section business object into its view object, mapping the image and links
 * through the injected mappers.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.ProgramSectionBO
import com.dorroria.shared.entity.ProgramSectionVO

class ProgramSectionMapperImpl(
    val imageLinkMapper: ImageLinkMapper,
    val linkMapper: LinkMapper
) : ProgramSectionMapper {

    /**
     * The title becomes the name, and a missing description or program id becomes an empty string,
     * while a missing image stays null.
     */
    override fun toProgramSectionVO(input: ProgramSectionBO) = ProgramSectionVO(
        sectionId = input.sectionId,
        name = input.title,
        description = input.description ?: "",
        image = input.image?.let { imageLinkMapper.toImageLinkVO(it) },
        links = input.links.mapTo(ArrayList()) { linkMapper.toLinkVO(it) },
        shareUrl = input.shareUrl,
        programId = input.programId ?: "",
        isFavorite = input.isFavorite
    )
}
