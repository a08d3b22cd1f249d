package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.FreeWheelBO
import com.dorroria.shared.entity.FreeWheelVO

interface FreewheelMapper {
    /** A null block maps to null. */
    fun toFreeWheelVO(bo: FreeWheelBO?): FreeWheelVO?
}
