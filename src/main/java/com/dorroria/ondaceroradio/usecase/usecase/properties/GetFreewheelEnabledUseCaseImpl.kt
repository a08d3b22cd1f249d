/*
 * Reads the Freewheel flag from the property repository and substitutes false when the lookup
 * fails.
 */
package com.dorroria.ondaceroradio.usecase.usecase.properties

import com.dorroria.ondaceroradio.data.repository.PropertyRepository

import io.reactivex.Single

class GetFreewheelEnabledUseCaseImpl(
    private val propertiesRepository: PropertyRepository
): GetFreewheelEnabledUseCase {
    /**
     * Any repository error yields false instead of an error signal.
     */
    override fun getFreewheelEnabled(): Single<Boolean> = propertiesRepository.getFreewheelEnabled().onErrorReturn { false }
}
