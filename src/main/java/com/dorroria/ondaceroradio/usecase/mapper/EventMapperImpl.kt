/*
 * Builds the use-case form of an event, converting its links and both images with injected mappers
 * and copying the other fields.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.EventDTO
import com.dorroria.ondaceroradio.usecase.entity.EventBO

class EventMapperImpl(
    private val imageLinkMapper: ImageLinkMapper,
    private val linkMapper: LinkMapper
) : EventMapper {
    override fun mapEvent(input: EventDTO): EventBO {
        return EventBO(
            eventId = input.eventId,
            name = input.name,
            type = input.type,
            links = input.links?.map { linkMapper.toLinkBo(it) },
            image = imageLinkMapper.mapImageLink(input.image),
            rawImage = imageLinkMapper.mapImageLink(input.rawImage),
            url = input.url,
            description = input.description,
            shareUrl = input.shareUrl
        )
    }
}
