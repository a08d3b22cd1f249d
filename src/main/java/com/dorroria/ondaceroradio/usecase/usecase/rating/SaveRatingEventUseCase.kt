/*
 * Declares the storing of one rating event as a Completable. execute passes the same event to
 * saveRatingEvent, unchanged.
 */
package com.dorroria.ondaceroradio.usecase.usecase.rating

import com.dorroria.ondaceroradio.usecase.entity.RatingEventBO
import io.reactivex.Completable

interface SaveRatingEventUseCase {
    /** Saves the event for the logged user. */
    fun saveRatingEvent(ratingEvent: RatingEventBO): Completable

    fun execute(ratingEvent: RatingEventBO): Completable = saveRatingEvent(ratingEvent)
}
