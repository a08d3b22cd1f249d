/*
 * Loads raw ads control data from the property repository and converts it to AdsControlBO with the
 * injected mapper.
 */
package com.dorroria.ondaceroradio.usecase.usecase.properties

import com.dorroria.ondaceroradio.data.repository.PropertyRepository
import com.dorroria.ondaceroradio.usecase.entity.AdsControlBO
import com.dorroria.ondaceroradio.usecase.mapper.AdsControlMapper

import io.reactivex.Single

class GetAdsControlUseCaseImpl(
    private  val propertyRepository: PropertyRepository,
    private val adsControlMapper: AdsControlMapper
): GetAdsControlUseCase {
    /**
     * Repository errors pass straight through, and the mapper runs only on a successful emission.
     */
    override fun getAdsControl(): Single<AdsControlBO> =
        propertyRepository.getAdsControl().map(adsControlMapper::map)
}
