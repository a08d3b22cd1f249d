/*
 * Declares two-way conversion between StationBO and StationVO, with map as a default shorthand for
 * toStationVO.
 */
package com.dorroria.ondaceroradio.mapper

import com.dorroria.ondaceroradio.usecase.entity.StationBO
import com.dorroria.shared.entity.StationVO

interface StationMapper {
    fun toStationVO(input: StationBO): StationVO
    fun toStationBO(input: StationVO): StationBO

    fun map(input: StationBO): StationVO = toStationVO(input)
}
