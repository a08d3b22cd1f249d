package com.dorroria.shared.entity

/**
 * @property ratingEvent The type of the rating event.
 * @property ratingDate The date of the rating event.
 * @property ratingEventId The id of the rating event.
 * @property userName The name of the user that made the rating event.
 */
data class RatingEventVO(
    val ratingEvent: RatingEventsEnum,
    val ratingDate: Long,
    val ratingEventId: String,
    val userName: String?
)
