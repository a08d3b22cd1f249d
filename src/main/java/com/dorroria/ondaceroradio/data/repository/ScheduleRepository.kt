package com.dorroria.ondaceroradio.data.repository

import com.dorroria.ondaceroradio.data.entity.ScheduleDTO
import io.reactivex.Single

interface ScheduleRepository {
    /**
     * The schedule days read from url; day may be null.
     */
    fun fetchSchedule(url: String, day: String?): Single<List<ScheduleDTO>>
}
