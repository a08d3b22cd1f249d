/*
 * Local record of rating events, stored one by one and read per user name.
 */
package com.dorroria.ondaceroradio.data.datasource.local

import com.dorroria.ondaceroradio.data.db.rating.RatingEventDAO
import io.reactivex.Completable
import io.reactivex.Maybe

interface RatingEventsDataSourceLocal {
    /**
     * A user with no events yields an empty list.
     */
    fun getRatingEvents(userName: String): Maybe<List<RatingEventDAO>>

    fun insertRatingEvent(ratingEvent: RatingEventDAO): Completable
}
