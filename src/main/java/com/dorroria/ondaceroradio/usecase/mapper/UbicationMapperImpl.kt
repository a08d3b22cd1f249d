/*
 * Turns a possibly null location DTO into a BO holding its region and province, and returns null
 * when the DTO is null.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.UbicationDTO
import com.dorroria.ondaceroradio.usecase.entity.UbicationBO

class UbicationMapperImpl :
    UbicationMapper {
    override fun toUbicationBO(dto: UbicationDTO?) =
        dto?.let { UbicationBO(it.region, it.province) }
}
