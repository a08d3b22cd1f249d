/*
 * Fetches on-demand property data from the repository and turns it into a list of PropertyBO
 * through the mapper's mapToList.
 */
package com.dorroria.ondaceroradio.usecase.usecase.properties

import com.dorroria.ondaceroradio.data.repository.PropertyRepository
import com.dorroria.ondaceroradio.usecase.entity.PropertyBO
import com.dorroria.ondaceroradio.usecase.mapper.PropertyMapper

import io.reactivex.Single

class GetOnDemandTabsUrlUseCaseImpl(
    private  val propertyRepository: PropertyRepository,
    val propertyMapper: PropertyMapper
): GetOnDemandTabsUrlUseCase {
    /**
     * The list is only as long as mapToList makes it, and errors propagate without a fallback.
     */
    override fun getOnDemandTabsUrl(): Single<List<PropertyBO>> =
        propertyRepository.getOnDemand().map(propertyMapper::mapToList)
}
