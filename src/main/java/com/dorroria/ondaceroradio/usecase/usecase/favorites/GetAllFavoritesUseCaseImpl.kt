/*
 * Loads the logged user's favorites by first resolving the user, then fetching the stored entries
 * saved under that user's name and converting each entry to a FavoriteBO.
 */
package com.dorroria.ondaceroradio.usecase.usecase.favorites

import com.dorroria.ondaceroradio.data.repository.FavoritesRepository
import com.dorroria.ondaceroradio.usecase.entity.FavoriteBO
import com.dorroria.ondaceroradio.usecase.mapper.FavoriteMapper
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.GetLoggedUserUseCase

import io.reactivex.Single

class GetAllFavoritesUseCaseImpl(private val favoritesRepository: FavoritesRepository,
                                 private val favoriteMapper: FavoriteMapper,
                                 private val getLoggedUserUseCase: GetLoggedUserUseCase
) : GetAllFavoritesUseCase {

    /**
     * The mapper can return null for an entry, and mapNotNull drops those entries. If the
     * repository source completes without emitting a list, toSingle turns this into an empty list
     * instead of an error.
     */
    override fun getAllFavorites(): Single<List<FavoriteBO>> =
        getLoggedUserUseCase.getLoggedUser().flatMap { user ->
            favoritesRepository.getFavorites(user.name).map { list ->
                list.mapNotNull { favoriteMapper.map(it) }
            }.toSingle(ArrayList())
        }
}
