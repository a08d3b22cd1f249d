package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.SpecialDTO
import com.dorroria.ondaceroradio.usecase.entity.SpecialBO

interface SpecialMapper {
    fun mapSpecial(input: SpecialDTO): SpecialBO
}
