/*
 * Declares a schedule fetch for an optional day, emitted as a Single list.
 */
package com.dorroria.ondaceroradio.usecase.usecase.schedule

import com.dorroria.ondaceroradio.usecase.entity.ScheduleBO

import io.reactivex.Single

interface GetScheduleByUrlUseCase {
    fun getScheduleByUrl(day: String?): Single<List<ScheduleBO>>
}
