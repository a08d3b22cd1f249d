/*
 * Builds a follow-item rating event stamped with the current wall-clock millisecond time and the
 * given event id, leaving the last field null.
 */
package com.dorroria.shared.ui.rating

import com.dorroria.shared.entity.RatingEventVO
import com.dorroria.shared.entity.RatingEventsEnum

object RatingEventFactory {
    fun createFollowItemEvent(eventId: String) = RatingEventVO(
        RatingEventsEnum.FOLLOW_ITEM,
        System.currentTimeMillis(),
        eventId,
        null
    )
}
