package com.dorroria.ondaceroradio.usecase.usecase.programs

import com.dorroria.ondaceroradio.data.repository.ProgramRepository
import com.dorroria.ondaceroradio.usecase.mapper.ProgramMapper
import com.dorroria.ondaceroradio.usecase.usecase.favorites.GetAllFavoritesUseCase
import io.reactivex.Single

class GetProgramDetailUseCaseImpl(
    private val repository: ProgramRepository,
    private val mapper: ProgramMapper,
    private val favoritesUseCase: GetAllFavoritesUseCase
) : GetProgramDetailUseCase {

    override fun getProgramDetail(programDetailUrl: String): Single<*> = repository
        .fetchProgramDetail(programDetailUrl)
        .map({
            mapper.map(it)
        })
        .flatMap {
            // A section is marked only when programId and sectionId both match; a null sectionId
            // on both sides also counts as a match.
            favoritesUseCase.getAllFavorites()
                .flatMap { favorites ->
                    //tries to mark program sections that are favorites.
                    it.sections.map { programSection ->
                        programSection.isFavorite = favorites.any { favoriteBO ->
                            favoriteBO.programId == programSection.programId && favoriteBO.sectionId == programSection.sectionId
                        }
                    }
                    // The same detail object is emitted with its sections flagged in place; the
                    // list built by map is discarded.
                    Single.just(it)
                }
        }
}
