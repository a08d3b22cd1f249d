/*
 * Copies rating events between data and business forms, using the same four fields in both
 * directions.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.RatingEventDTO
import com.dorroria.ondaceroradio.usecase.entity.RatingEventBO

class RatingEventMapperImpl() : RatingEventMapper {

    override fun mapRatingEventToBo(input: RatingEventDTO) = RatingEventBO(
        ratingEvent = input.ratingEvent,
        ratingDate = input.ratingDate,
        ratingEventId = input.ratingEventId,
        userName = input.userName
    )

    /**
     * userName may be null on the business side but is required here: a null value throws
     * NullPointerException at the non-null assertion.
     */
    override fun mapRatingEventToDto(input: RatingEventBO) = RatingEventDTO(
        ratingEvent = input.ratingEvent,
        ratingDate = input.ratingDate,
        ratingEventId = input.ratingEventId,
        userName = input.userName!!
    )
}
