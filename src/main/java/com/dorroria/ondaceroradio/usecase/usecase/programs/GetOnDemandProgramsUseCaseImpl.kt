/*
 * Loads on-demand programs from the repository and maps each one to a business object. It then
 * fetches all favorites and flags the programs that have a program-level favorite. The chain emits
 * the mapped list.
 */
package com.dorroria.ondaceroradio.usecase.usecase.programs

import com.dorroria.ondaceroradio.data.repository.ProgramRepository
import com.dorroria.ondaceroradio.usecase.mapper.ProgramMapper
import com.dorroria.ondaceroradio.usecase.usecase.favorites.GetAllFavoritesUseCase
import io.reactivex.Single

class GetOnDemandProgramsUseCaseImpl(
    private val repository: ProgramRepository,
    private val mapper: ProgramMapper,
    private val favoritesUseCase: GetAllFavoritesUseCase
) : GetOnDemandProgramsUseCase {

    override fun fetchOnDemandPrograms(onDemandProgramsUrl: String, refresh: Boolean?): Single<*> = repository
        .fetchOnDemandPrograms(onDemandProgramsUrl, refresh)
        .map ({ programs ->
            programs.map { this.mapper.map(it) }
        })
        .flatMap {
            // Favorites are fetched again on every call, only after the programs arrive; an error
            // from either Single ends the chain.
            favoritesUseCase.getAllFavorites()
                .flatMap { favorites ->
                    //tries to mark programs that are favorites.
                    val transformed = it.map { program ->
                        program.isFavorite = favorites.any { favoriteBO ->
                            //favoriteBO is a program if sectionId is null or empty
                                favoriteBO.programId == program.programId && favoriteBO.sectionId.isNullOrEmpty()
                            }
                        // Each program is flagged in place and returned itself, so the emitted
                        // list holds the same instances the mapper produced.
                        program
                    }
                    Single.just(transformed)
                }
        }
}
