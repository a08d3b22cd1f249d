/*
 * Declares the conversion of a nullable Omniture block to its BO. mapOmniture only forwards to
 * toOmnitureBo, so both methods share its null handling.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.OmnitureDTO
import com.dorroria.ondaceroradio.usecase.entity.OmnitureBO

interface OmnitureMapper {
    /** A null block maps to null. */
    fun toOmnitureBo(omnitureDto: OmnitureDTO?): OmnitureBO?

    fun mapOmniture(omnitureDto: OmnitureDTO?): OmnitureBO? = toOmnitureBo(omnitureDto)
}
