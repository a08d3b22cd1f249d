/*
 * Maps a nullable location business object to its view object, and a null input yields a
 * UbicationVO built from default arguments.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.UbicationBO
import com.dorroria.shared.entity.UbicationVO

class UbicationMapperImpl : UbicationMapper {
    override fun toUbicationVO(bo: UbicationBO?): UbicationVO =
        if (bo != null) {
            UbicationVO(bo.region, bo.province)
        } else {
            UbicationVO()
        }
}
