/*
 * Function object that converts a ProgramBO through ProgramMapper.map, so it fits where a
 * (ProgramBO) -> Any? mapper is expected.
 */
package com.dorroria.ondaceroradio.ui.player.audio

import com.dorroria.ondaceroradio.usecase.entity.ProgramBO
import com.dorroria.shared.mapper.ProgramMapper

class PlaylistOptionClickedProgramMapper(private val programMapper: ProgramMapper) :
    (ProgramBO) -> Any? {

    override fun invoke(p0: ProgramBO) =
        programMapper.map(p0)
}
