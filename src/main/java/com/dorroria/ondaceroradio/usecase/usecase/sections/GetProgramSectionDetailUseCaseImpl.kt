/*
 * Loads one program section by URL, converts it with the mapper, then marks its news as favorite
 * using the current favorites list. The repository call, the mapping and the favorites lookup run
 * in sequence inside a single Single chain.
 */
package com.dorroria.ondaceroradio.usecase.usecase.sections

import com.dorroria.ondaceroradio.data.repository.ProgramRepository
import com.dorroria.ondaceroradio.usecase.entity.ProgramSectionBO
import com.dorroria.ondaceroradio.usecase.mapper.ProgramSectionMapper
import com.dorroria.ondaceroradio.usecase.usecase.favorites.GetAllFavoritesUseCase

import io.reactivex.Single

class GetProgramSectionDetailUseCaseImpl(
    private val repository: ProgramRepository,
    private val programSectionMapper: ProgramSectionMapper,
    internal val getAllFavoritesUseCase: GetAllFavoritesUseCase
) : GetProgramSectionDetailUseCase {

    /**
     * Favorites are fetched only after the section has arrived and been mapped. An error from
     * either source fails the whole Single.
     */
    override fun getProgramSectionDetail(programSectionDetailUrl: String): Single<ProgramSectionBO> =
        repository.fetchProgramSectionDetail(programSectionDetailUrl)
            .map(programSectionMapper::map)
            .flatMap { programSection ->
                getAllFavoritesUseCase.getAllFavorites().map { programSection.markNewsFavorite(it) }
            }
}
