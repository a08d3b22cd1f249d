/*
 * Declares the conversion of a list of broadcasts into a mutable ArrayList of BOs.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.BroadcastDTO
import com.dorroria.ondaceroradio.usecase.entity.BroadcastBO

interface ScheduleMapper {
    /** Maps each broadcast in order. */
    infix fun mapBroadcasts(input: List<BroadcastDTO>): ArrayList<BroadcastBO>
}
