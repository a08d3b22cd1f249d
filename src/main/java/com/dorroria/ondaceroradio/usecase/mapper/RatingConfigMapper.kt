/*
 * Declares a single conversion, of the rating prompt configuration from DTO to BO.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.RatingConfigDTO
import com.dorroria.ondaceroradio.usecase.entity.RatingConfigBO

interface RatingConfigMapper {
    fun map(input: RatingConfigDTO): RatingConfigBO
}
