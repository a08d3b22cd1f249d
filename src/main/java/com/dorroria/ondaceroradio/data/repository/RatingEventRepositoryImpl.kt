/*
 * Stores and reads a user's rating events through a local data source. The mapper converts in both
 * directions: DTO to stored form on insert, and stored form to DTO on read.
 */
package com.dorroria.ondaceroradio.data.repository

import com.dorroria.ondaceroradio.data.datasource.local.RatingEventsDataSourceLocal
import com.dorroria.ondaceroradio.data.entity.RatingEventDTO
import com.dorroria.ondaceroradio.data.mapper.RatingEventMapper
import io.reactivex.Completable
import io.reactivex.Maybe

class RatingEventRepositoryImpl constructor(
    private val ratingEventsDataSourceLocal: RatingEventsDataSourceLocal,
    val ratingEventMapper: RatingEventMapper
) : RatingEventRepository {

    override fun getRatingEvents(userName: String): Maybe<List<RatingEventDTO>> {
        // An empty Maybe passes through without mapping; an emitted list is converted item by
        // item, keeping its order.
        return ratingEventsDataSourceLocal.getRatingEvents(userName).map { RatingEventDAOList ->
            return@map RatingEventDAOList.map { item -> ratingEventMapper.toDto(item)}
        }
    }

    override fun insertRatingEvent(ratingEvent: RatingEventDTO): Completable {
        return ratingEventsDataSourceLocal.insertRatingEvent(ratingEventMapper.toDao(ratingEvent))
    }
}
