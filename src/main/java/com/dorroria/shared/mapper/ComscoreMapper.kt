package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.ComscoreBO
import com.dorroria.shared.entity.ComscoreVO

interface ComscoreMapper {
    /** A null block maps to null. */
    fun toComscoreVO(bo: ComscoreBO?): ComscoreVO?
}
