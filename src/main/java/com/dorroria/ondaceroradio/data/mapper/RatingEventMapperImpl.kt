/*
 * Both directions copy ratingEvent, ratingDate, ratingEventId and userName unchanged, so the id
 * and user a caller sets on a DTO are exactly what the stored row gets.
 */
package com.dorroria.ondaceroradio.data.mapper

import com.dorroria.ondaceroradio.data.db.rating.RatingEventDAO
import com.dorroria.ondaceroradio.data.entity.RatingEventDTO

class RatingEventMapperImpl : RatingEventMapper {

  override fun toDto(input: RatingEventDAO): RatingEventDTO {
    return RatingEventDTO(
      ratingEvent = input.ratingEvent,
      ratingDate = input.ratingDate,
      ratingEventId = input.ratingEventId,
      userName = input.userName
    )
  }

  /**
   * No field is derived or defaulted here; any id or date generation must happen before this call.
   */
  override fun toDao(input: RatingEventDTO): RatingEventDAO {
    return RatingEventDAO(
      ratingEvent = input.ratingEvent,
      ratingDate = input.ratingDate,
      ratingEventId = input.ratingEventId,
      userName = input.userName
    )
  }
}
