/*
 * Declares the reading of stored rating events as a Single list. execute is a plain alias of
 * getSavedRatingEvents.
 */
package com.dorroria.ondaceroradio.usecase.usecase.rating

import com.dorroria.ondaceroradio.usecase.entity.RatingEventBO
import io.reactivex.Single

interface GetSavedRatingEventsUseCase {
    /** The logged user's saved rating events. */
    fun getSavedRatingEvents(): Single<List<RatingEventBO>>

    fun execute(): Single<List<RatingEventBO>> = getSavedRatingEvents()
}
