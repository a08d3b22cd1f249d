/*
 * Builds a program business object from its data form by trimming the name, taking the type's
 * value and handing links, images, contact data and tabs to the injected mappers. Null links
 * become an empty list, and each image stays null when absent. A null tab list stays null, while
 * tabs that ProgramTabMapperImpl cannot resolve to a known type come back as null and are dropped
 * by mapNotNull.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.ProgramDTO
import com.dorroria.ondaceroradio.usecase.entity.ProgramBO

internal class ProgramMapperImpl(
    private val contactDataMapper: ContactDataMapper,
    private val linkImageMapper: ImageLinkMapper,
    private val linkMapper: LinkMapper,
    private val programTabMapper: ProgramTabMapper
) : ProgramMapper {
    override infix fun mapProgram(input: ProgramDTO): ProgramBO =
        ProgramBO(
            programId = input.programId,
            name = input.name.trim(),
            type = input.type.value,
            links = input.links?.map {
                linkMapper.toLinkBo(it)
            } ?: emptyList(),
            presenters = input.presenters,
            image = input.image?.let { linkImageMapper mapImageLink it },
            appImage = input.appImage?.let { linkImageMapper mapImageLink it },
            rawImage = input.rawImage?.let { linkImageMapper mapImageLink it },
            url = input.url,
            contact = contactDataMapper mapContactData input.contact,
            description = input.description,
            schedule = input.schedule,
            shareUrl = input.shareUrl,
            tabs = input.tabs?.mapNotNull { programTabMapper mapProgramTab (it) }
        )
}
