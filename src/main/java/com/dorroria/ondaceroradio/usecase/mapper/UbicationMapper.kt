/*
 * Declares the conversion of a nullable location to its BO. mapUbication forwards to
 * toUbicationBO, so both methods share its null handling.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.UbicationDTO
import com.dorroria.ondaceroradio.usecase.entity.UbicationBO

interface UbicationMapper {
    /** A null location maps to null. */
    fun toUbicationBO(dto: UbicationDTO?): UbicationBO?

    fun mapUbication(dto: UbicationDTO?): UbicationBO? = toUbicationBO(dto)
}
