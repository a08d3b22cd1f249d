/*
 * Loads the super highlights for a given URL from the property repository and maps the result into
 * a list of SuperHighlightBO, emitted once through a Single.
 */
package com.dorroria.ondaceroradio.usecase.usecase.properties

import com.dorroria.ondaceroradio.data.repository.PropertyRepository
import com.dorroria.ondaceroradio.usecase.entity.SuperHighlightBO
import com.dorroria.ondaceroradio.usecase.mapper.SuperHighlightsMapper

import io.reactivex.Single

class GetSuperHighlightsUrlsUseCaseImpl constructor(
    private val propertiesRepository: PropertyRepository,
    internal val superHighlightsMapper: SuperHighlightsMapper
) :
    GetSuperHighlightsUrlsUseCase {
    override fun getSuperHighlightsUrls(url: String): Single<List<SuperHighlightBO>> {
        // The URL is passed to the repository as it is; nothing here checks it.
        return propertiesRepository.getSuperHighlights(url)
            .map(superHighlightsMapper::map)
    }

}
