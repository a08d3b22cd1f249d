/*
 * Declares how the selected station is saved, read, deleted by user name and checked by station
 * id; the check yields an Int rather than a Boolean.
 */
package com.dorroria.ondaceroradio.data.repository

import com.dorroria.ondaceroradio.data.entity.StationDTO
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

interface SelectedStationRepository {

    fun saveSelectedStation(station : StationDTO) : Completable

    fun getSelectedStation() : Maybe<StationDTO>

    fun deleteSelectedStation(username: String): Completable

    fun getStationById(stationId: String): Single<Int>

}
