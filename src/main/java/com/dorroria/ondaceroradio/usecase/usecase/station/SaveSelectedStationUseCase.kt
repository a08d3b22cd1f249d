/*
 * Contract for replacing the user's selected station.
 */
package com.dorroria.ondaceroradio.usecase.usecase.station

import com.dorroria.ondaceroradio.usecase.entity.StationBO
import io.reactivex.Completable

interface SaveSelectedStationUseCase {
    /** Replaces the user's selected station. */
    fun saveSelectedStation(station: StationBO): Completable

    /**
     * execute, save and saveStation are default aliases that all forward to saveSelectedStation,
     * so implementers override only that method.
     */
    fun execute(station: StationBO): Completable = saveSelectedStation(station)

    fun save(station: StationBO): Completable = saveSelectedStation(station)

    fun saveStation(station: StationBO): Completable = saveSelectedStation(station)
}
