/*
 * Converts a BaseAudioBO into a BaseAudioVO. It formats the date, maps the image and links through
 * the injected mappers, and copies every other field unchanged.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.BaseAudioBO
import com.dorroria.shared.entity.BaseAudioVO

class BaseAudioMapperImpl(
    private val imageLinkMapper: ImageLinkMapper,
    private val dateMapper: DateMapper,
    private val linkMapper: LinkMapper
) : BaseAudioMapper {

    /**
     * A present date becomes text with a two-digit day, a two-digit month and a four-digit year,
     * joined by hyphens. A null date becomes an empty string rather than null. A null image is
     * passed on to imageLinkMapper, which returns null for it.
     */
    override fun toBaseAudioVO(input: BaseAudioBO) =
        BaseAudioVO(
            audioType = input.audioType,
            date = input.date?.let { date -> dateMapper.formatDate(date, "dd-MM-yyyy") }.orEmpty(),
            description = input.description,
            downloadable = input.downloadable,
            duration = input.duration,
            audioId = input.audioId,
            image = imageLinkMapper.toImageLinkVO(input.image),
            title = input.title,
            links = input.links.map { link ->  linkMapper.toLinkVO(link) },
            programId = input.programId,
            shareUrl = input.shareUrl,
            isPlaylist = input.isPlaylist,
            progressSeconds = input.progressSeconds,
            linkedNewsTitle = input.linkedNewsTitle,
            linkedNewsUrl = input.linkedNewsUrl
        )
}
