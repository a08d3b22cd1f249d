/*
 * Serves schedule requests by handing them to the cloud data source and returning its Single
 * unchanged.
 */
package com.dorroria.ondaceroradio.data.repository

import com.dorroria.ondaceroradio.data.datasource.cloud.ScheduleDataSourceCloud
import com.dorroria.ondaceroradio.data.entity.ScheduleDTO
import io.reactivex.Single

class ScheduleRepositoryImpl(
    private val scheduleDataSourceCloud: ScheduleDataSourceCloud
) : ScheduleRepository {

    override fun fetchSchedule(url: String, day: String?): Single<List<ScheduleDTO>> {
        // day goes through as given, null included.
        return scheduleDataSourceCloud.getSchedule(url, day)
    }
}
