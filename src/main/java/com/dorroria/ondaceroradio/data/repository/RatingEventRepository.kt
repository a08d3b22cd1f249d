/*
 * Declares reading a user's rating events, as a Maybe that may finish with no list, and storing
 * one more event.
 */
package com.dorroria.ondaceroradio.data.repository

import com.dorroria.ondaceroradio.data.entity.RatingEventDTO
import io.reactivex.Completable
import io.reactivex.Maybe

interface RatingEventRepository {
    fun getRatingEvents(userName: String): Maybe<List<RatingEventDTO>>

    fun insertRatingEvent(ratingEvent: RatingEventDTO): Completable
}
