/*
 * Builds the use-case form of an audio item from its data record, filling defaults for optional
 * fields and handing image, link and date conversion to injected mappers.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.AudioTypeEnum
import com.dorroria.ondaceroradio.data.entity.BaseAudioDTO
import com.dorroria.ondaceroradio.usecase.entity.BaseAudioBO

class BaseAudioMapperImpl(
    private val imageLinkMapper: ImageLinkMapper,
    private val linkMapper: LinkMapper,
    private val dateMapper: DateMapper
) : BaseAudioMapper {
    override fun mapBaseAudio(input: BaseAudioDTO): BaseAudioBO {
        // Absent values get defaults: downloadable is false, links is an empty list and programId
        // is an empty string. The date is parsed with the yyyy-MM-dd pattern only when present,
        // and the duration number becomes its text form.
        return BaseAudioBO(
            audioType = AudioTypeEnum.getAudioTypeByValue(input.audioType).value,
            date = input.date?.let { dateMapper.parseDate(it, "yyyy-MM-dd") },
            description = input.description,
            downloadable = input.downloadable ?: false,
            duration = input.duration?.toString(),
            audioId = input.audioId,
            image = imageLinkMapper.mapImageLink(input.image),
            title = input.title,
            links = input.links?.map { linkMapper.toLinkBo(it) } ?: listOf(),
            programId = input.programId ?: "",
            shareUrl = input.shareUrl,
            linkedNewsTitle = input.linkedNews?.title,
            linkedNewsUrl = input.linkedNews?.url
        )
    }
}
