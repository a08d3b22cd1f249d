/*
 * Takes a nullable UbicationBO yet must return a non-null UbicationVO, so implementers handle null
 * input.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.UbicationBO
import com.dorroria.shared.entity.UbicationVO

interface UbicationMapper {
    fun toUbicationVO(bo: UbicationBO?): UbicationVO
}
