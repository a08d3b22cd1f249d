/*
 * Keeps the selected station in local storage, mapping StationDTO to and from the stored form.
 * Reads and deletes go straight to the source, and a read maps the result only when the source
 * emits.
 */
package com.dorroria.ondaceroradio.data.repository

import com.dorroria.ondaceroradio.data.datasource.local.SelectedStationDataSourceLocal
import com.dorroria.ondaceroradio.data.entity.StationDTO
import com.dorroria.ondaceroradio.data.mapper.SelectedStationMapper
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

class SelectedStationRepositoryImpl constructor(
    private val selectedStationDataSourceLocal: SelectedStationDataSourceLocal,
    private val selectedStationMapper: SelectedStationMapper
) : SelectedStationRepository {

    override fun saveSelectedStation(station: StationDTO): Completable {
        // Nothing is stored when the station cannot be mapped
        return selectedStationMapper.toDao(station)?.let {
            selectedStationDataSourceLocal.insertSelectedStation(it)
        } ?: run { Completable.complete() }
    }

    override fun getSelectedStation(): Maybe<StationDTO> {
        // Mapping runs only when findSelectedStation emits a station; an empty Maybe stays empty.
        return selectedStationDataSourceLocal.findSelectedStation().map { selectedStationMapper.toDto(it) }
    }

    override fun deleteSelectedStation(username : String): Completable {
        return selectedStationDataSourceLocal.deleteSelectedStation(username)
    }

    override fun getStationById(stationId: String): Single<Int> {
        // This method forwards to isStationSelected and returns its Int unchanged; the source
        // decides what the number holds.
        return selectedStationDataSourceLocal.isStationSelected(stationId)
    }
}
