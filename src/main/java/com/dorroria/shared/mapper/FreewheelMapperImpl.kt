/*
 * Copies FreeWheel ad settings from a FreeWheelBO into a FreeWheelVO: id, live flag and preroll
 * details.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.FreeWheelBO
import com.dorroria.shared.entity.FreeWheelVO

class FreewheelMapperImpl : FreewheelMapper {
    /**
     * A null BO returns null, so optional ad configuration can be passed directly.
     */
    override fun toFreeWheelVO(bo: FreeWheelBO?) = bo?.run {
        FreeWheelVO(
            id = id,
            live = live,
            prerolls = prerolls,
            prerollsDuration = prerollsDuration
        )
    }
}
