/*
 * Orders broadcasts by their startDate, parsed with the pattern below, and compares the two
 * epoch-millisecond values. Kotlin's compareValues puts a null (unparseable date) before any
 * parsed one.
 */
package com.dorroria.ondaceroradio.ui.schedule.scheduleday

import com.dorroria.shared.entity.BroadcastVO
import com.dorroria.shared.utils.TimeUtils

class FillBlocksInformationComparator : Comparator<BroadcastVO>{
    override fun compare(blockA: BroadcastVO, blockB: BroadcastVO): Int {
        val startDate =
            TimeUtils.parseDate(blockA.startDate, "yyyy-MM-dd'T'HH:mm:ss")?.time
        val endDate =
            TimeUtils.parseDate(blockB.startDate, "yyyy-MM-dd'T'HH:mm:ss")?.time
        // Both values come from startDate, so this orders the two blocks by when each starts.
        return compareValues(startDate, endDate)
    }
}
