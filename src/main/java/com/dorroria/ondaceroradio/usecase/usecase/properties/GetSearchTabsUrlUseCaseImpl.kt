/*
 * Fetches the search tabs from the property repository and turns them into PropertySearchBO
 * objects with the mapper, giving one Single list that errors if the repository call fails.
 */
package com.dorroria.ondaceroradio.usecase.usecase.properties

import com.dorroria.ondaceroradio.data.repository.PropertyRepository
import com.dorroria.ondaceroradio.usecase.entity.PropertySearchBO
import com.dorroria.ondaceroradio.usecase.mapper.PropertySearchMapper

import io.reactivex.Single

class GetSearchTabsUrlUseCaseImpl constructor(
    private val propertyRepository: PropertyRepository,
    val propertySearchMapper: PropertySearchMapper,
) :
    GetSearchTabsUrlUseCase {
    override fun getSearchTabsUrl(): Single<List<PropertySearchBO>> {
        // The mapper gets the whole repository result in one call, not one element at a time.
        return propertyRepository.getSearchTabs().map(
            propertySearchMapper::map
        )
    }

}
