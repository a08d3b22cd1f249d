/*
 * Converts rating events both ways: implementers write both conversions, map forwards to the
 * view-to-business one and toVO to the other.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.RatingEventBO
import com.dorroria.shared.entity.RatingEventVO

interface RatingEventMapper {
    fun toRatingEventBO(input: RatingEventVO): RatingEventBO

    fun toRatingEventVO(input: RatingEventBO): RatingEventVO

    fun map(input: RatingEventVO): RatingEventBO = toRatingEventBO(input)

    fun toVO(input: RatingEventBO): RatingEventVO = toRatingEventVO(input)
}
