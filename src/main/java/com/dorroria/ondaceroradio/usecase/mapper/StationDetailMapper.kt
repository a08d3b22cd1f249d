/*
 * Declares a single conversion, of a station's detail from DTO to BO.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.StationDetailDTO
import com.dorroria.ondaceroradio.usecase.entity.StationDetailBO

interface StationDetailMapper {
    fun map(input: StationDetailDTO): StationDetailBO
}
