/*
 * Copies the rating prompt thresholds from the business object into the view object.
 */
package com.dorroria.shared.mapper

import com.dorroria.ondaceroradio.usecase.entity.RatingConfigBO
import com.dorroria.shared.entity.RatingConfigVO

class RatingConfigMapperImpl: RatingConfigMapper {
    override fun toRatingConfigVO(input: RatingConfigBO): RatingConfigVO{
        return RatingConfigVO(
            minimumTimeSinceInit = input.minimumTimeSinceInit,
            minimumTimeSinceLastRequest = input.minimumTimeSinceLastRequest,
            minimumFavoritesStored = input.minimumFavoritesStored ?: 0,
            minimumTimesLaunched = input.minimumTimesLaunched ?: 0,
            minimumLivesPlayed = input.minimumLivesPlayed,
            minimumAudiosPlayed = input.minimumAudiosPlayed
        )
    }
}
