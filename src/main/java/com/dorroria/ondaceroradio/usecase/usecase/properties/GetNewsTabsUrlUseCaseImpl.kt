/*
 * Fetches news property data from the repository and maps it to a single PropertyBO with the
 * injected mapper.
 */
package com.dorroria.ondaceroradio.usecase.usecase.properties

import com.dorroria.ondaceroradio.data.repository.PropertyRepository
import com.dorroria.ondaceroradio.usecase.entity.PropertyBO
import com.dorroria.ondaceroradio.usecase.mapper.PropertyMapper

import io.reactivex.Single

class GetNewsTabsUrlUseCaseImpl(
    private  val propertyRepository: PropertyRepository,
    val propertyMapper: PropertyMapper
): GetNewsTabsUrlUseCase {
    /**
     * Failures are not handled here, so repository or mapper errors propagate to the subscriber.
     */
    override fun getNewsTabsUrl(): Single<PropertyBO> =
        propertyRepository.getNews().map(propertyMapper::map)
}
