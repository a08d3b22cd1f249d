/*
 * Fetches the advertising identifier from the repository and converts it to its business form
 * through the mapper.
 */
package com.dorroria.ondaceroradio.usecase.usecase.metrics

import com.dorroria.ondaceroradio.data.repository.AdvertisingIdRepository
import com.dorroria.ondaceroradio.usecase.entity.AdvertisingIdBO
import com.dorroria.ondaceroradio.usecase.mapper.AdvertisingIdMapper
import io.reactivex.Single

class AdvertisingIdUseCaseImpl(
    private val advertisingIdRepository: AdvertisingIdRepository,
    private val advertisingIdMapper: AdvertisingIdMapper
) : AdvertisingIdUseCase {

    /**
     * The mapper runs only when the repository emits a value; repository errors pass through
     * unchanged.
     */
    override fun getAdvertisingId(): Single<AdvertisingIdBO> =
        advertisingIdRepository.getAdvertisingId().map { advertisingIdMapper.map(it) }
}
