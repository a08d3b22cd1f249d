/*
 * Converts a program section from data form to business form, copying its plain fields, mapping
 * the image only when present and mapping every link in order.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.ProgramSectionDTO
import com.dorroria.ondaceroradio.usecase.entity.ProgramSectionBO

class ProgramSectionMapperImpl(
    private val imageLinkMapper: ImageLinkMapper,
    private val linkMapper: LinkMapper
) : ProgramSectionMapper {
    /**
     * links is mapped without a null check, so the data form must supply a list; an empty list
     * yields an empty list.
     */
    override infix fun mapProgramSection(input: ProgramSectionDTO): ProgramSectionBO =
        input.run {
            ProgramSectionBO(
                sectionId = sectionId,
                title = title,
                description = description,
                image = image?.let { imageLinkMapper mapImageLink it },
                links = links.map { linkMapper.toLinkBo(it) },
                shareUrl = shareUrl,
                programId = programId
            )
        }
}
