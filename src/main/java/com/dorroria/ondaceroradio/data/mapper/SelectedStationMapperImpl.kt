/*
 * Maps the selected station between SelectedStationDAO and StationDTO. toDto copies every field.
 * toDao rejects incomplete input by logging a warning and returning null instead of a record.
 */
package com.dorroria.ondaceroradio.data.mapper

import com.dorroria.ondaceroradio.data.db.selectedstation.SelectedStationDAO
import com.dorroria.ondaceroradio.data.entity.StationDTO
import com.dorroria.ondaceroradio.data.extension.logWithContext

class SelectedStationMapperImpl : SelectedStationMapper {

  override fun toDto(input: SelectedStationDAO): StationDTO {
    return StationDTO(
      stationId = input.stationId,
      name = input.name,
      frequency = input.frequency,
      username = input.username,
      frontPageUrl = input.frontPageUrl
    )
  }

  override fun toDao(input: StationDTO): SelectedStationDAO? {
    // Null and empty strings both count as missing for the four required fields; frontPageUrl is
    // optional.
    return if (input.stationId.isNullOrEmpty()
      || input.name.isNullOrEmpty()
      || input.frequency.isNullOrEmpty()
      || input.username.isNullOrEmpty()
    ) {
      // The exception is only passed to logWithContext at warning level, never thrown, so callers
      // must handle the null result.
      logWithContext(
        SelectedStationMapperInputException(
          "SelectedStationMapperInputException: Some of the required input params (stationId, " +
            "name, frequency, username) are null this object will be skipped"
        )
      )
      null
    } else {
      // A missing frontPageUrl is stored as an empty string.
      SelectedStationDAO(
        stationId = input.stationId,
        name = input.name,
        frequency = input.frequency,
        username = input.username ?: "",
        frontPageUrl = input.frontPageUrl ?: ""
      )
    }
  }

  class SelectedStationMapperInputException(message: String) : Exception(message)
}
