/*
 * Delegates every selected-station call unchanged to SelectedStationApiDB, so the Maybe, Single
 * and Completable results and their empty or error behaviour come from that database.
 */
package com.dorroria.ondaceroradio.data.datasource.local

import com.dorroria.ondaceroradio.data.db.selectedstation.SelectedStationApiDB
import com.dorroria.ondaceroradio.data.db.selectedstation.SelectedStationDAO

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

class SelectedStationDataSourceLocalImpl(private val selectedStationApiDB: SelectedStationApiDB) : SelectedStationDataSourceLocal {

    override fun findSelectedStation(): Maybe<SelectedStationDAO> {
        // Takes no user name, so SelectedStationApiDB.find decides which stored row is returned.
        return selectedStationApiDB.find()
    }

    override fun deleteSelectedStation(username: String): Completable {
        return selectedStationApiDB.delete(username)
    }

    override fun isStationSelected(stationId: String): Single<Int> {
        return selectedStationApiDB.isStationSelected(stationId)
    }

    override fun insertSelectedStation(selectedStation: SelectedStationDAO): Completable {
        return selectedStationApiDB.insert(selectedStation)
    }
}
