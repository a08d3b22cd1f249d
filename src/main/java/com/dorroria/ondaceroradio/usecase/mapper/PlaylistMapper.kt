/*
 * Implementers supply only toPlaylistItemDto and toPlaylistItemBo. The other three methods are
 * default aliases that forward to them.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.PlaylistItemDTO
import com.dorroria.ondaceroradio.usecase.entity.PlaylistItemBO

/**
 * Mapper to convert PlaylistItemDTO to PlaylistItemBO and viceversa.
 */
interface PlaylistMapper {
    fun toPlaylistItemDto(playlistItemBo: PlaylistItemBO): PlaylistItemDTO

    fun toPlaylistItemBo(playlistItemDto: PlaylistItemDTO): PlaylistItemBO

    /**
     * By default this forwards unchanged, so it behaves exactly as the implementation's
     * toPlaylistItemDto.
     */
    fun mapPlaylistItemBOToPlaylistItemDTO(playlistItemBo: PlaylistItemBO): PlaylistItemDTO =
        toPlaylistItemDto(playlistItemBo)

    /**
     * By default this matches toPlaylistItemBo.
     */
    fun mapPlaylistItemDTOToPlaylistItemBO(playlistItemDto: PlaylistItemDTO): PlaylistItemBO =
        toPlaylistItemBo(playlistItemDto)

    /**
     * Same as toPlaylistItemDto under a shorter name. No map alias exists for the reverse
     * direction.
     */
    fun map(playlistItemBo: PlaylistItemBO): PlaylistItemDTO = toPlaylistItemDto(playlistItemBo)
}
