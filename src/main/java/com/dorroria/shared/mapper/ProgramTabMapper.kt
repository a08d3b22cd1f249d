package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.ProgramTabBO
import com.dorroria.shared.entity.ProgramTabVO

interface ProgramTabMapper {
    /** Null when the tab can't be shown. */
    fun toProgramTabVO(input: ProgramTabBO): ProgramTabVO?
}
