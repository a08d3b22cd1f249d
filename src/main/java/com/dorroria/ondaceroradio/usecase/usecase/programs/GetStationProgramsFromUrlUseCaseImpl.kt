/*
 * Loads a station's programs from a URL, optionally narrowed by a sectionId, and maps them to
 * business objects. It then flags each program that has a program-level favorite and emits the
 * same list.
 */
package com.dorroria.ondaceroradio.usecase.usecase.programs

import com.dorroria.ondaceroradio.data.repository.ProgramRepository
import com.dorroria.ondaceroradio.usecase.mapper.ProgramMapper
import com.dorroria.ondaceroradio.usecase.usecase.favorites.GetAllFavoritesUseCase
import io.reactivex.Single

class GetStationProgramsFromUrlUseCaseImpl(
    private val repository: ProgramRepository,
    private val mapper: ProgramMapper,
    private val favoritesUseCase: GetAllFavoritesUseCase
) : GetStationProgramsFromUrlUseCase {

    /**
     * sectionId only goes to the repository; the favorite check below ignores it and matches
     * programs on programId alone.
     */
    override fun getStationPrograms(url: String, sectionId: String?): Single<List<com.dorroria.ondaceroradio.usecase.entity.ProgramBO>> {

        return repository
            .fetchProgramSections(url, sectionId)
            .map({ programs ->
                programs.map { this.mapper.map(it) }
            })
            .flatMap {
                // Favorites are requested only once the program list has arrived, so an empty
                // program list still triggers the favorites fetch.
                favoritesUseCase.getAllFavorites()
                    .flatMap { favorites ->
                        //tries to mark programs that are favorites.
                        val transformed = it.map { program ->
                            program.isFavorite = favorites.any { favoriteBO ->
                                favoriteBO.programId == program.programId && favoriteBO.sectionId.isNullOrEmpty()
                            }
                            // Returning the program itself keeps the mapped instances, now
                            // flagged, in the emitted list.
                            program
                        }
                        Single.just(transformed)
                    }
            }
    }
}
