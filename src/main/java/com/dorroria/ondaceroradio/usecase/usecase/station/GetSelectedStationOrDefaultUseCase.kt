/*
 * Contract for the selected station with a fallback chosen by the caller.
 */
package com.dorroria.ondaceroradio.usecase.usecase.station

import com.dorroria.ondaceroradio.usecase.entity.StationBO
import io.reactivex.internal.operators.maybe.MaybeSwitchIfEmptySingle

interface GetSelectedStationOrDefaultUseCase {
    /** The selected station, or defaultStation when none is selected. */
    fun getSelectedStationOrDefault(defaultStation: StationBO): MaybeSwitchIfEmptySingle<StationBO>

    fun execute(defaultStation: StationBO): MaybeSwitchIfEmptySingle<StationBO> = getSelectedStationOrDefault(defaultStation)
}
