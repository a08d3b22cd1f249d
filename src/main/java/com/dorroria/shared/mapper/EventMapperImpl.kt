/*
 * Converts an EventBO into an EventVO. It copies identity and text fields and maps the links and
 * both images through the injected mappers.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.EventBO
import com.dorroria.shared.entity.EventVO

class EventMapperImpl(
    private val imageLinkMapper: ImageLinkMapper,
    private val linkMapper: LinkMapper
) : EventMapper {
    /**
     * Null links stay null rather than becoming an empty list. Image and rawImage go separately
     * through imageLinkMapper, and each becomes null when absent.
     */
    override fun toEventVO(input: EventBO) =
        EventVO(
            eventId = input.eventId,
            name = input.name,
            type = input.type,
            links = input.links?.map { linkBO -> linkMapper.toLinkVO(linkBO) },
            image = imageLinkMapper.toImageLinkVO(input.image),
            rawImage = imageLinkMapper.toImageLinkVO(input.rawImage),
            url = input.url,
            description = input.description,
            shareUrl = input.shareUrl
        )
}
