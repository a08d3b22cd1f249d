package com.dorroria.ondaceroradio.data.mapper

import com.dorroria.ondaceroradio.data.db.rating.RatingEventDAO
import com.dorroria.ondaceroradio.data.entity.RatingEventDTO

/**
 * Converts rating events in both directions between the stored DAO form and the DTO form.
 */
interface RatingEventMapper {
  fun toDto(input: RatingEventDAO): RatingEventDTO
  fun toDao(input: RatingEventDTO): RatingEventDAO
}
