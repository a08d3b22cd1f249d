/*
 * Converts rating events in both directions, storing the event kind as its enum name in the
 * business object and resolving that name back to the enum for the view.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.RatingEventBO
import com.dorroria.shared.entity.RatingEventVO
import com.dorroria.shared.entity.RatingEventsEnum

class RatingEventMapperImpl: RatingEventMapper{
    override fun toRatingEventBO(input: RatingEventVO): RatingEventBO{
        return RatingEventBO(
            ratingEvent = input.ratingEvent.name,
            ratingDate = input.ratingDate,
            ratingEventId = input.ratingEventId,
            userName = input.userName
        )
    }

    override fun toRatingEventVO(input: RatingEventBO): RatingEventVO{
        // A stored name that matches no constant in RatingEventsEnum.all() makes the !! throw, for
        // example after a constant is renamed.
        val ratingEvent: RatingEventsEnum = RatingEventsEnum.all().firstOrNull { input.ratingEvent == it.name }!!
        return RatingEventVO(
            ratingEvent = ratingEvent,
            ratingDate = input.ratingDate,
            ratingEventId = input.ratingEventId,
            userName = input.userName
        )
    }
}
