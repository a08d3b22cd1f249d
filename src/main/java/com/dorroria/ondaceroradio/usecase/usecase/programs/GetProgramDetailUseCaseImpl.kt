package com.dorroria.ondaceroradio.usecase.usecase.programs

import com.dorroria.ondaceroradio.data.repository.ProgramRepository
import com.dorroria.ondaceroradio.usecase.mapper.ProgramMapper
import com.dorroria.ondaceroradio.usecase.usecase.favorites.GetAllFavoritesUseCase
import io.reactivex.Single

class GetProgramDetailUseCaseImpl(
    private val repository: ProgramRepository,
    private val mapper: ProgramMapper,
    val favoritesUseCase: GetAllFavoritesUseCase
) : GetProgramDetailUseCase {

    override fun getProgramDetail(programDetailUrl: String): Single<*> = repository
        .fetchProgramDetail(programDetailUrl)
        .map({
            mapper.map(it)
        })
        .flatMap {
            // The program is marked only through a program-level favorite: the same programId with
            // an empty sectionId.
            favoritesUseCase.getAllFavorites()
                .flatMap { favorites ->
                    it.isFavorite = favorites.any { favoriteBO ->
                        favoriteBO.programId == it.programId && favoriteBO.sectionId.isEmpty()
                    }
                    // The same detail object is emitted, flagged in place.
                    Single.just(it)
                }
        }
}
