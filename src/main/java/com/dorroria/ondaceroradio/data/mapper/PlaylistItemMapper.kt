/*
 * Two-way conversion contract between stored playlist item DAO records and playlist item DTOs.
 */
package com.dorroria.ondaceroradio.data.mapper

import com.dorroria.ondaceroradio.data.db.playlistitems.PlaylistItemDAO
import com.dorroria.ondaceroradio.data.entity.PlaylistItemDTO

interface PlaylistItemMapper {
  fun toDto(input: PlaylistItemDAO): PlaylistItemDTO
  fun toDao(input: PlaylistItemDTO): PlaylistItemDAO
}
