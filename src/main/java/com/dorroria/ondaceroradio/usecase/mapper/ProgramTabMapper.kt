package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.ProgramTabDTO
import com.dorroria.ondaceroradio.usecase.entity.ProgramTabBO

interface ProgramTabMapper {
    /** Null for a tab of unknown type. */
    infix fun mapProgramTab(input: ProgramTabDTO): ProgramTabBO?
}
