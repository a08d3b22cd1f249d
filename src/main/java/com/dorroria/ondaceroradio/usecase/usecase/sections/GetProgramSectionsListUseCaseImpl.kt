/*
 * Loads a list of program sections from a URL, maps each element, and then applies the current
 * favorites to the whole list in one pass.
 */
package com.dorroria.ondaceroradio.usecase.usecase.sections

import com.dorroria.ondaceroradio.data.repository.ProgramRepository
import com.dorroria.ondaceroradio.usecase.entity.ProgramSectionBO
import com.dorroria.ondaceroradio.usecase.mapper.ProgramSectionMapper
import com.dorroria.ondaceroradio.usecase.usecase.favorites.GetAllFavoritesUseCase

import io.reactivex.Single

class GetProgramSectionsListUseCaseImpl(
    private val programRepository: ProgramRepository,
    private val programSectionMapper: ProgramSectionMapper,
    private val getAllFavoritesUseCase: GetAllFavoritesUseCase
) : GetProgramSectionsListUseCase {

    /**
     * markNewsFavorite is called once on the list, not once per section. Wrapping its result in
     * Single.just inside flatMap behaves like a plain map here. A failure from either source fails
     * the result.
     */
    override fun getProgramSectionsList(programSectionUrl: String): Single<List<ProgramSectionBO>> =
        programRepository.fetchProgramSection(programSectionUrl)
            .map { it.map(programSectionMapper::map) }
            .flatMap { programSection ->
                getAllFavoritesUseCase.getAllFavorites().flatMap { Single.just(programSection.markNewsFavorite(it)) }
            }
}
