package com.dorroria.ondaceroradio.data.datasource.cloud

import com.dorroria.ondaceroradio.data.entity.ScheduleDTO
import com.dorroria.ondaceroradio.data.network.ScheduleApi
import io.reactivex.Single

class ScheduleDataSourceCloudImpl(private val scheduleApi: ScheduleApi) : ScheduleDataSourceCloud {

    /**
     * A null day leaves the day parameter out of the request.
     */
    override fun getSchedule(url: String, day: String?): Single<List<ScheduleDTO>> {
        return scheduleApi.getSchedule(url, day)
    }
}
