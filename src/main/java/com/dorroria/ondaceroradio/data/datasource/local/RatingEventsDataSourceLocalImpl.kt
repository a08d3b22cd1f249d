/*
 * Stores and reads rating events in Room through RatingEventApiDB, unchanged.
 */
package com.dorroria.ondaceroradio.data.datasource.local

import com.dorroria.ondaceroradio.data.db.rating.RatingEventApiDB
import com.dorroria.ondaceroradio.data.db.rating.RatingEventDAO
import io.reactivex.Completable
import io.reactivex.Maybe

class RatingEventsDataSourceLocalImpl(private val ratingEventApiDB: RatingEventApiDB) : RatingEventsDataSourceLocal {

    /**
     * Only rows with a matching user name come back; the Maybe emits a list that may be empty.
     */
    override fun getRatingEvents(userName: String): Maybe<List<RatingEventDAO>> {
        return ratingEventApiDB.getAll(userName)
    }

    /**
     * An event whose primary key is already stored overwrites that row.
     */
    override fun insertRatingEvent(ratingEvent: RatingEventDAO): Completable {
        return ratingEventApiDB.insert(ratingEvent)
    }
}
