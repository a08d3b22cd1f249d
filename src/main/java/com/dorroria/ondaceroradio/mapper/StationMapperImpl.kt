/*
 * Converts stations between StationBO and StationVO, delegating the location to the injected
 * UbicationMapper. The forward direction trims surrounding whitespace from the station name.
 */
package com.dorroria.ondaceroradio.mapper

import com.dorroria.ondaceroradio.usecase.entity.StationBO
import com.dorroria.shared.entity.StationVO
import com.dorroria.shared.mapper.UbicationMapper

class StationMapperImpl(
    private val ubicationMapper: UbicationMapper
) : StationMapper {

    override fun toStationVO(input: StationBO): StationVO =
        StationVO(
            stationId = input.stationId,
            name = input.name.trim(),
            frequency = input.frequency,
            ubication = ubicationMapper.toUbicationVO(input.ubication),
            username = input.username,
            frontPageUrl = input.frontPageUrl
        )

    /**
     * No ubication is passed and the name is not trimmed again. A round trip through StationVO
     * therefore drops the location and keeps the trimmed name.
     */
    override fun toStationBO(input: StationVO): StationBO =
        StationBO(
            stationId = input.stationId,
            name = input.name,
            frequency = input.frequency,
            username = input.username,
            frontPageUrl = input.frontPageUrl
        )
}
