package com.dorroria.ondaceroradio.usecase.usecase.rating

import com.dorroria.ondaceroradio.usecase.entity.RatingConfigBO

import io.reactivex.Single

/**
 * Being a Single, it emits exactly one config or fails.
 */
interface GetRatingConfigUseCase {
    /**
     * Get the rating config
     * @return the config for rating
     */
    fun getRatingConfig(): Single<RatingConfigBO>
}
