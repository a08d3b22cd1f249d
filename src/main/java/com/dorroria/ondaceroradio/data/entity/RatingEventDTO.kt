/*
 * Carries one rating event with its numeric date, its event id and the user name.
 */
package com.dorroria.ondaceroradio.data.entity

data class RatingEventDTO(
    val ratingEvent : String,
    val ratingDate : Long,
    val ratingEventId : String,
    val userName: String
)
