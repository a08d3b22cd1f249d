/*
 * Converts FreeWheel ad settings into their use-case form, giving null for a null block and an
 * empty string for a missing id, and copies the other fields directly.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.FreeWheelDTO
import com.dorroria.ondaceroradio.usecase.entity.FreeWheelBO

class FreeWheelMapperImpl : FreeWheelMapper {
    override fun mapFreeWheel(dto: FreeWheelDTO?): FreeWheelBO? = dto?.let {
        FreeWheelBO(
            id = it.id ?: "",
            live = it.live,
            prerolls = it.prerolls,
            prerollsDuration = it.prerollsDuration
        )
    }
}
