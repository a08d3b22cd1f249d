/*
 * Converts radio stations between forms. Toward the business form, entries lacking a stationId, a
 * non-blank name or a frequency are logged and skipped by returning null. The rest get their
 * location and frequency list mapped by the injected mappers. Toward the data form only five
 * fields are kept, with the name trimmed.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.StationDTO
import com.dorroria.ondaceroradio.data.extension.logWithContext
import com.dorroria.ondaceroradio.usecase.entity.StationBO

class StationMapperImpl(
    private val ubicationMapper: UbicationMapper,
    private val frequencyMapper: FrequencyMapper
) : StationMapper {
    /**
     * In this class it is only passed to logWithContext for a skipped station, not thrown.
     */
    class StationMapperInputException(message: String) : Exception(message)

    companion object {}

    override fun mapStationToDto(input: StationBO): StationDTO =
        input.run {
            StationDTO(
                stationId = stationId,
                name = name.trim(),
                frequency = frequency,
                username = username,
                frontPageUrl = frontPageUrl
            )
        }

    override fun mapStation(input: StationDTO): StationBO? {

        // The name is checked after trimming, so a name of "  " counts as empty and the station is
        // skipped.
        if (input.stationId.isNullOrEmpty() || input.name?.trim()
                .isNullOrEmpty() || input.frequency.isNullOrEmpty()
        ) {
            logWithContext(
                StationMapperInputException("StationMapperInputException: Some of the required input params (stationId, name, frequency) are null this object will be skipped")
            )
            return null
        }

        return input.run {
            // The Elvis fallbacks only satisfy the non-null types; the check above has already
            // ruled out null for these three fields.
            StationBO(
                stationId = stationId ?: "",
                name = name?.trim() ?: "",
                frequency = frequency ?: "",
                ubication = ubicationMapper.mapUbication(ubication),
                username = username,
                frequencies = frequencies?.sortedBy { it.order }
                    ?.map {
                        // sortedBy is stable, so frequencies with equal order keep their incoming
                        // order; a null list stays null.
                        frequencyMapper.mapFrequency(it)
                    },
                frontPageUrl = frontPageUrl
            )
        }
    }
}
