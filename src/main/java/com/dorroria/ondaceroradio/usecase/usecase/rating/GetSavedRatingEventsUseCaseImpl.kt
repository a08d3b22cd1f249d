/*
 * Returns the saved rating events of the logged-in user: it first resolves the user, then queries
 * the rating event repository by that user's name and maps each stored record to a RatingEventBO.
 */
package com.dorroria.ondaceroradio.usecase.usecase.rating

import com.dorroria.ondaceroradio.data.repository.RatingEventRepository
import com.dorroria.ondaceroradio.usecase.entity.RatingEventBO
import com.dorroria.ondaceroradio.usecase.mapper.RatingEventMapper
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.GetLoggedUserUseCase

import io.reactivex.Single

class GetSavedRatingEventsUseCaseImpl constructor(
    private val ratingEventRepository: RatingEventRepository,
    private val ratingEventMapper: RatingEventMapper,
    private val getLoggedUserUseCase: GetLoggedUserUseCase
) :
    GetSavedRatingEventsUseCase {
    override fun getSavedRatingEvents(): Single<List<RatingEventBO>> {
       // The query runs inside flatMap, so it starts only once the user is known; switchIfEmpty
       // yields an empty list when the repository source completes with no value.
       return getLoggedUserUseCase.getLoggedUser().flatMap { user ->
            ratingEventRepository.getRatingEvents(user.name).map { programList ->
                programList.map { ratingEventDto ->
                    ratingEventMapper.map(ratingEventDto)
                }
            }.switchIfEmpty(Single.just(emptyList()))
       }
    }

}
