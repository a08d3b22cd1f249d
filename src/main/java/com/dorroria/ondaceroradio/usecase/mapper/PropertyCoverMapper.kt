/*
 * Declares a single conversion, of the cover properties from DTO to BO.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.PropertyCoverDTO
import com.dorroria.ondaceroradio.usecase.entity.PropertyCoverBO

interface PropertyCoverMapper {
    fun map(input: PropertyCoverDTO): PropertyCoverBO
}
