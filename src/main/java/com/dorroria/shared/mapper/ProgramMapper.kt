/*
 * Converts a program into its view object; map only forwards to toProgramVO, which implementers
 * write.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.ProgramBO
import com.dorroria.shared.entity.ProgramVO

interface ProgramMapper {
    fun toProgramVO(input: ProgramBO): ProgramVO

    fun map(input: ProgramBO): ProgramVO = toProgramVO(input)
}
