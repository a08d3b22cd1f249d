/*
 * Converts playlist items between PlaylistItemBO and PlaylistItemVO. Each link is mapped through
 * the injected LinkMapper, and the item type is translated between a string and
 * PlayListItemTypeEnum. Most fields are passed by position, so the argument order must match each
 * constructor.
 */
package com.dorroria.ondaceroradio.mapper

import com.dorroria.ondaceroradio.usecase.entity.PlaylistItemBO
import com.dorroria.shared.entity.PlayListItemTypeEnum
import com.dorroria.shared.entity.PlaylistItemVO
import com.dorroria.shared.mapper.LinkMapper

class PlaylistItemMapperImpl(
    private val linkMapper: LinkMapper
) : PlaylistItemMapper {


    override fun toPlaylistItemVO(input: PlaylistItemBO): PlaylistItemVO {
        val links = input.links.map {
            linkMapper.toLinkVO(it)
        }
        // Only the exact strings SECTION, FULL_PROGRAM and PODCAST produce a type. Any other
        // string, or null, yields a null type.
        val type = when (input.type) {
            SECTION -> SECTION to PlayListItemTypeEnum.SECTION
            FULL_PROGRAM -> FULL_PROGRAM to PlayListItemTypeEnum.FULL_PROGRAM
            PODCAST -> PODCAST to PlayListItemTypeEnum.PODCAST
            else -> null
        }?.second

        return PlaylistItemVO(
            input.audioId,
            input.name,
            input.description,
            input.url,
            input.downloadStatus,
            input.downloadPath,
            input.date,
            input.duration,
            input.audioType,
            input.programId,
            links,
            type,
            input.programName,
            input.section,
            input.position,
            input.shareUrl,
            input.progressSeconds,
            input.linkedNewsUrl,
            input.linkedNewsTitle
        )
    }

    override fun toPlaylistItemBO(input: PlaylistItemVO): PlaylistItemBO {
        val links = input.links.map { linkMapper.toLinkBO(it) }
        // The type goes back as its enum value string, or null when unset. The unnamed null fills
        // the BO parameter between position and shareUrl, which toPlaylistItemVO does not carry
        // over.
        return PlaylistItemBO(
            input.audioId,
            input.name,
            input.description,
            input.url,
            input.downloadStatus,
            input.downloadPath,
            input.date,
            input.duration,
            input.audioType,
            links,
            input.programId,
            input.type?.value,
            input.programName,
            input.section,
            input.position,
            null,
            input.shareUrl,
            input.progressSeconds,
            input.linkedNewsUrl,
            input.linkedNewsTitle
        )
    }

    companion object {
        const val SECTION = "SECTION"
        const val FULL_PROGRAM = "FULL_PROGRAM"
        const val PODCAST = "PODCAST"
    }
}
