package com.dorroria.ondaceroradio.usecase.usecase.favorites

import com.dorroria.ondaceroradio.data.repository.FavoritesRepository
import com.dorroria.ondaceroradio.usecase.entity.FavoriteBO
import com.dorroria.ondaceroradio.usecase.mapper.FavoriteMapper
import com.dorroria.ondaceroradio.usecase.usecase.loggeduser.GetLoggedUserUseCase

import io.reactivex.Completable

class AddFavoriteUseCaseImpl(internal val favoritesRepository: FavoritesRepository,
                             internal val favoriteMapper: FavoriteMapper,
                             private val getLoggedUserUseCase: GetLoggedUserUseCase
) : AddFavoriteUseCase {

    /**
     * If the logged-user lookup fails, this errors with that same failure. The favorite is stored
     * under the logged user's name.
     */
    override fun addFavorite(favorite: FavoriteBO): Completable =
        getLoggedUserUseCase.getLoggedUser().flatMapCompletable { user ->
            favorite.userName = user.name
            favoritesRepository.saveFavorite(favoriteMapper.mapToEntity(favorite))
        }
}
