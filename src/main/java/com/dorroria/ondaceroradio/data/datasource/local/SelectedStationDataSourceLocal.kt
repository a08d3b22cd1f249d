/*
 * Declares local storage of the selected station: the lookup takes no user, delete takes a user
 * name, and the selection check is a Single of Int.
 */
package com.dorroria.ondaceroradio.data.datasource.local

import com.dorroria.ondaceroradio.data.db.selectedstation.SelectedStationDAO

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

interface SelectedStationDataSourceLocal {
    fun findSelectedStation(): Maybe<SelectedStationDAO>

    fun deleteSelectedStation(username: String): Completable

    fun isStationSelected(stationId: String): Single<Int>

    fun insertSelectedStation(selectedStation: SelectedStationDAO): Completable
}
