/*
 * Declares conversion of a BaseAudioVO into a PlaylistItemVO, given a type string and program
 * name, and back.
 */
package com.dorroria.ondaceroradio.mapper

import com.dorroria.shared.entity.BaseAudioVO
import com.dorroria.shared.entity.PlaylistItemVO

interface PlaylistAudioMapper {
    fun toPlaylistItemVO(input: BaseAudioVO, type: String, programName: String): PlaylistItemVO
    fun toBaseAudioVO(input: PlaylistItemVO): BaseAudioVO
}
