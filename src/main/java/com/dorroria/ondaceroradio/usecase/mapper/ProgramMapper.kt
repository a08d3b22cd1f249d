/*
 * Declares the conversion of a program DTO to its BO. The infix mapProgram lets callers write
 * mapper mapProgram dto, and map forwards to it.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.ProgramDTO
import com.dorroria.ondaceroradio.usecase.entity.ProgramBO

interface ProgramMapper {
    infix fun mapProgram(input: ProgramDTO): ProgramBO

    fun map(input: ProgramDTO): ProgramBO = mapProgram(input)
}
