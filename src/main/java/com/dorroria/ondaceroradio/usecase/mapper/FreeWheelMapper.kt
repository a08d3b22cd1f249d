/*
 * Declares the FreeWheel block conversion; toFreeWheelBo is a default alias forwarding to
 * mapFreeWheel with the same nullable contract.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.FreeWheelDTO
import com.dorroria.ondaceroradio.usecase.entity.FreeWheelBO

interface FreeWheelMapper {
    /** A null block maps to null. */
    fun mapFreeWheel(dto: FreeWheelDTO?): FreeWheelBO?

    fun toFreeWheelBo(dto: FreeWheelDTO?): FreeWheelBO? = mapFreeWheel(dto)
}
