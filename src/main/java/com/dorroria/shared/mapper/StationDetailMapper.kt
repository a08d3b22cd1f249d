/*
 * Declares mapping from a station detail business object to its view object, where map is a
 * default alias that calls toStationDetailVO.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.StationDetailBO
import com.dorroria.shared.entity.StationDetailVO

interface StationDetailMapper {

    fun toStationDetailVO(input: StationDetailBO): StationDetailVO

    fun map(input: StationDetailBO): StationDetailVO = toStationDetailVO(input)
}
