package com.dorroria.ondaceroradio.data.mapper

import com.dorroria.ondaceroradio.data.db.selectedstation.SelectedStationDAO
import com.dorroria.ondaceroradio.data.entity.StationDTO

/**
 * Converts the selected station between the stored DAO form and the station DTO. toDao gives null
 * for a station that lacks a required field.
 */
interface SelectedStationMapper {
  fun toDto(input: SelectedStationDAO): StationDTO
  fun toDao(input: StationDTO): SelectedStationDAO?
}
