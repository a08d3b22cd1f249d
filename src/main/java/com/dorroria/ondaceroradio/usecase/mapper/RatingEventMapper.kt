/*
 * Declares the two-way conversion of a rating event between DTO and BO. The two map overloads are
 * chosen by argument type, and each forwards to the matching named method.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.RatingEventDTO
import com.dorroria.ondaceroradio.usecase.entity.RatingEventBO

interface RatingEventMapper {
    fun mapRatingEventToBo(input: RatingEventDTO): RatingEventBO

    fun mapRatingEventToDto(input: RatingEventBO): RatingEventDTO

    fun map(input: RatingEventDTO): RatingEventBO = mapRatingEventToBo(input)

    fun map(input: RatingEventBO): RatingEventDTO = mapRatingEventToDto(input)
}
