/*
 * Declares the conversion of a program section DTO to its BO. The infix mapProgramSection does the
 * work, and map is an alias that only calls it.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.ProgramSectionDTO
import com.dorroria.ondaceroradio.usecase.entity.ProgramSectionBO

interface ProgramSectionMapper {
    infix fun mapProgramSection(input: ProgramSectionDTO): ProgramSectionBO

    fun map(input: ProgramSectionDTO): ProgramSectionBO = mapProgramSection(input)
}
