/*
 * Copies the six rating thresholds from the DTO into the BO: the minimum times since init and
 * since the last request, and the minimum counts of stored favorites, launches, lives played and
 * audios played. Every value passes through unchanged.
 */
package com.dorroria.ondaceroradio.usecase.mapper

import com.dorroria.ondaceroradio.data.entity.RatingConfigDTO
import com.dorroria.ondaceroradio.usecase.entity.RatingConfigBO

class RatingConfigMapperImpl : RatingConfigMapper {
    override fun map(input: RatingConfigDTO): RatingConfigBO =
        RatingConfigBO(
            minimumTimeSinceInit = input.minimumTimeSinceInit,
            minimumTimeSinceLastRequest = input.minimumTimeSinceLastRequest,
            minimumFavoritesStored = input.minimumFavoritesStored,
            minimumTimesLaunched = input.minimumTimesLaunched,
            minimumLivesPlayed = input.minimumLivesPlayed,
            minimumAudiosPlayed = input.minimumAudiosPlayed
        )
}
