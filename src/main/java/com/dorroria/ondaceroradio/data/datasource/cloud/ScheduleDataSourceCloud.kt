/*
 * Fetches the schedule entries at url, for a day that may be null.
 */
package com.dorroria.ondaceroradio.data.datasource.cloud

import com.dorroria.ondaceroradio.data.entity.ScheduleDTO
import io.reactivex.Single

interface ScheduleDataSourceCloud {
    fun getSchedule(url: String, day: String?): Single<List<ScheduleDTO>>
}
