/*
 * Reads the rating configuration from the property repository and turns it into a RatingConfigBO
 * with the mapper, delivered as a Single.
 */
package com.dorroria.ondaceroradio.usecase.usecase.rating

import com.dorroria.ondaceroradio.data.repository.PropertyRepository
import com.dorroria.ondaceroradio.usecase.entity.RatingConfigBO
import com.dorroria.ondaceroradio.usecase.mapper.RatingConfigMapper

import io.reactivex.Single

class GetRatingConfigUseCaseImpl constructor(
    private val propertyRepository: PropertyRepository,
    private val ratingConfigMapper: RatingConfigMapper
) :
    GetRatingConfigUseCase {
    override fun getRatingConfig(): Single<RatingConfigBO> {
        // The mapper runs only after the repository emits; a repository error skips it.
        return propertyRepository.getRatingConfig()
            .map(
                ratingConfigMapper::map
            )
    }

}
