package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.StationDTO
import com.dorroria.ondaceroradio.usecase.entity.StationBO

interface StationMapper {
    fun mapStationToDto(input: StationBO): StationDTO

    /** Null for a station without id, name or frequency. */
    fun mapStation(input: StationDTO): StationBO?

    fun map(input: StationBO): StationDTO = mapStationToDto(input)

    fun map(input: StationDTO): StationBO? = mapStation(input)
}
