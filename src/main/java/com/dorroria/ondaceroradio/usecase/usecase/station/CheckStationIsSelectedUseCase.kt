/*
 * Declares a lookup by station id that returns an untyped Single.
 */
package com.dorroria.ondaceroradio.usecase.usecase.station

import io.reactivex.Single

interface CheckStationIsSelectedUseCase {
    fun isStationSelected(stationId: String): Single<*>
}
