/*
 * Converts a program section into its view object; map only forwards to toProgramSectionVO, which
 * implementers write.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.ProgramSectionBO
import com.dorroria.shared.entity.ProgramSectionVO

interface ProgramSectionMapper {
    fun toProgramSectionVO(input: ProgramSectionBO): ProgramSectionVO

    fun map(input: ProgramSectionBO): ProgramSectionVO = toProgramSectionVO(input)
}
