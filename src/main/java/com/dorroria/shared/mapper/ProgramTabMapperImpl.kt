/*
 * Converts a program tab into its view form, producing a tab only when it carries a non-empty
 * link.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.data.entity.ProgramTabTypeEnum
import com.dorroria.ondaceroradio.usecase.entity.ProgramTabBO
import com.dorroria.shared.entity.ProgramTabEnumVO
import com.dorroria.shared.entity.ProgramTabVO

class ProgramTabMapperImpl : ProgramTabMapper {

    override fun toProgramTabVO(input: ProgramTabBO): ProgramTabVO? {
        val href = input.href
        // A null or empty href gives null, so a caller that uses mapNotNull drops the tab.
        return if (href?.isNotEmpty() == true) {
            ProgramTabVO(
                tabId = input.tabId,
                type = when (input.type) {
                    ProgramTabTypeEnum.COMPLETE_PROGRAM -> ProgramTabEnumVO.COMPLETE_PROGRAM
                    ProgramTabTypeEnum.AUDIO_CUT -> ProgramTabEnumVO.AUDIO_CUT
                    ProgramTabTypeEnum.SECTION -> ProgramTabEnumVO.SECTION
                    else -> ProgramTabEnumVO.OTHER
                },
                title = input.title,
                href = href
            )
        } else {
            null
        }
    }
}
