/*
 * Fetches cover data from the property repository and converts it to PropertyCoverBO through the
 * injected mapper.
 */
package com.dorroria.ondaceroradio.usecase.usecase.properties

import com.dorroria.ondaceroradio.data.repository.PropertyRepository
import com.dorroria.ondaceroradio.usecase.entity.PropertyCoverBO
import com.dorroria.ondaceroradio.usecase.mapper.PropertyCoverMapper

import io.reactivex.Single

class GetCoverUrlsUseCaseImpl(
    private  val propertiesRepository: PropertyRepository,
    private val propertiesCoverMapper: PropertyCoverMapper
): GetCoverUrlsUseCase {
    /**
     * There is no error fallback, so a repository failure or mapper exception reaches the
     * subscriber as an error.
     */
    override fun getCoverUrls(): Single<PropertyCoverBO> =
        propertiesRepository.getCover().map(propertiesCoverMapper::map)
}
