/*
 * Declares the selected-station read as a Maybe-to-Single fallback, so it emits one StationBO or
 * an error.
 */
package com.dorroria.ondaceroradio.usecase.usecase.station

import com.dorroria.ondaceroradio.usecase.entity.StationBO
import io.reactivex.internal.operators.maybe.MaybeSwitchIfEmptySingle

interface GetSelectedStationUseCase {
    fun getSelectedStation(): MaybeSwitchIfEmptySingle<StationBO>
}
