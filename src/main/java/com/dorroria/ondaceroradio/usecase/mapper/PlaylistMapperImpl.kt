/*
 * Converts playlist items between the business form and the data form in both directions. Fields
 * are copied one to one, the name is trimmed, and each link goes through the injected link mapper
 * in order. The directions differ on two fields: toward the data form a missing position becomes 0
 * and userName must be set, while toward the business form both are copied as they are.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.PlaylistItemDTO
import com.dorroria.ondaceroradio.usecase.entity.PlaylistItemBO

internal class PlaylistMapperImpl(private val linkMapper: LinkMapper) :
    PlaylistMapper {

    /**
     * Throws NullPointerException when userName is null, because of the non-null assertion below.
     */
    override fun toPlaylistItemDto(input: PlaylistItemBO): PlaylistItemDTO =
        input.run {
            // Arguments are positional, so they must follow the constructor's parameter order; two
            // swapped fields of the same type would still compile.
            PlaylistItemDTO(
                audioId,
                name.trim(),
                description,
                url,
                downloadStatus,
                downloadPath,
                date,
                duration,
                audioType,
                links.map { linkMapper.toLinkDto(it) },
                programId,
                type,
                programName,
                section,
                position ?: 0,
                userName!!,
                shareUrl,
                progressSeconds,
                linkedNewsUrl,
                linkedNewsTitle
            )
        }

    override fun toPlaylistItemBo(input: PlaylistItemDTO): PlaylistItemBO =
        input.run {

            PlaylistItemBO(
                audioId,
                name.trim(),
                description,
                url,
                downloadStatus,
                downloadPath,
                date,
                duration,
                audioType,
                links.map { linkMapper.toLinkBo(it) },
                programId,
                type,
                programName,
                section,
                position,
                userName,
                shareUrl,
                progressSeconds,
                linkedNewsUrl,
                linkedNewsTitle
            )
        }
}
