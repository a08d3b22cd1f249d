/*
 * Stores a rating event for the logged-in user: it resolves the user, stamps the event with that
 * user's name, maps it to the repository form and inserts it, completing when the insert does.
 */
package com.dorroria.ondaceroradio.usecase.usecase.rating

import com.dorroria.ondaceroradio.data.repository.RatingEventRepository
import com.dorroria.ondaceroradio.usecase.entity.RatingEventBO
import com.dorroria.ondaceroradio.usecase.mapper.RatingEventMapper
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.GetLoggedUserUseCase

import io.reactivex.Completable

class SaveRatingEventUseCaseImpl constructor(
    internal val ratingEventRepository: RatingEventRepository,
    internal val ratingEventMapper: RatingEventMapper,
    private val getLoggedUserUseCase: GetLoggedUserUseCase
) :
    SaveRatingEventUseCase {
    override fun saveRatingEvent(ratingEvent: RatingEventBO): Completable {
        return getLoggedUserUseCase.getLoggedUser().flatMapCompletable {
            // This changes the caller's RatingEventBO once subscribed, so the passed object keeps
            // the user name afterwards.
            ratingEvent.userName = it.name
            ratingEventRepository.insertRatingEvent(
                ratingEventMapper.map(ratingEvent)
            )
        }
    }
}
