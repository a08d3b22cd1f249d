package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.ProgramTabDTO
import com.dorroria.ondaceroradio.data.entity.ProgramTabTypeEnum
import com.dorroria.ondaceroradio.usecase.entity.ProgramTabBO

internal class ProgramTabMapperImpl :
    ProgramTabMapper {
    /**
     * ProgramTabTypeEnum.valueOf needs the exact, case-sensitive constant name. Any other string
     * throws IllegalArgumentException, which becomes null.
     */
    override fun mapProgramTab(input: ProgramTabDTO): ProgramTabBO? = try {
        input.run {
            ProgramTabBO(
                tabId = tabId,
                type = ProgramTabTypeEnum.valueOf(type),
                title = title,
                href = href
            )
        }
    } catch (ex: Exception) {
        // return null (object will not be added to response) in case the type value is unknown
        null
    }
}
