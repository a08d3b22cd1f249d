/*
 * Implementers write toRatingConfigVO; map and toVO are two more names for it, so all three give
 * the same result.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.RatingConfigBO
import com.dorroria.shared.entity.RatingConfigVO

interface RatingConfigMapper {
    fun toRatingConfigVO(input: RatingConfigBO): RatingConfigVO

    fun map(input: RatingConfigBO): RatingConfigVO = toRatingConfigVO(input)

    fun toVO(input: RatingConfigBO): RatingConfigVO = toRatingConfigVO(input)
}
