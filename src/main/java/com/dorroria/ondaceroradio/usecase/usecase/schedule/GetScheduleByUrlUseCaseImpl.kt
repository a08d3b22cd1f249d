/*
 * Resolves the programmation URL first, then fetches the schedule for that URL and the requested
 * day.
 */
package com.dorroria.ondaceroradio.usecase.usecase.schedule

import com.dorroria.ondaceroradio.usecase.entity.ScheduleBO
import com.dorroria.ondaceroradio.usecase.usecase.favorites.GetAllFavoritesUseCase
import com.dorroria.ondaceroradio.usecase.usecase.properties.GetProgrammationUrlUseCase

import io.reactivex.Single

class GetScheduleByUrlUseCaseImpl(private val getProgrammationUrlUseCase: GetProgrammationUrlUseCase,
                                  internal val getAllFavoritesUseCase: GetAllFavoritesUseCase,
                                  internal val getScheduleUseCase: GetScheduleUseCase
): GetScheduleByUrlUseCase {

    /**
     * flatMap starts the schedule fetch only after the URL Single succeeds; an error in either
     * step fails the returned Single, and a null day passes through unchanged.
     */
    override fun getScheduleByUrl(day: String?): Single<List<ScheduleBO>> =
        getProgrammationUrlUseCase.getProgrammationUrl().flatMap { programmationUrl ->
            getScheduleUseCase.getSchedule(programmationUrl, day)
        }
}
