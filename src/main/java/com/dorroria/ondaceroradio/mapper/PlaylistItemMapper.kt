/*
 * Declares two-way conversion between PlaylistItemBO and PlaylistItemVO.
 */
package com.dorroria.ondaceroradio.mapper

import com.dorroria.ondaceroradio.usecase.entity.PlaylistItemBO
import com.dorroria.shared.entity.PlaylistItemVO

interface PlaylistItemMapper {
    fun toPlaylistItemVO(input: PlaylistItemBO): PlaylistItemVO
    fun toPlaylistItemBO(input: PlaylistItemVO): PlaylistItemBO
}
