package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.SearchItemDTO
import com.dorroria.ondaceroradio.data.entity.SearchTypeEnum

interface SearchItemMapper {
    /** A ProgramBO, BaseAudioBO or NewsItemBO, as the type says. */
    fun mapSearchItem(type: SearchTypeEnum, input: SearchItemDTO): Any
}
