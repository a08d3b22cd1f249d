package com.dorroria.ondaceroradio.usecase.usecase.schedule

import com.dorroria.ondaceroradio.usecase.entity.ScheduleBO
import io.reactivex.Single

interface GetScheduleUseCase {
    /** The schedule days at scheduleUrl; broadcasts before 06:00 belong to the previous day. */
    fun getSchedule(scheduleUrl: String, day: String?): Single<List<ScheduleBO>>
}
