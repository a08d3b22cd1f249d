/*
 * Fetches Conviva settings from the property repository and maps them to ConvivaSettingsBO,
 * replacing any failure with a fixed default.
 */
package com.dorroria.ondaceroradio.usecase.usecase.properties

import com.dorroria.ondaceroradio.data.repository.PropertyRepository
import com.dorroria.ondaceroradio.usecase.entity.ConvivaSettingsBO
import com.dorroria.ondaceroradio.usecase.mapper.ConvivaMapper

import io.reactivex.Single

class GetConvivaEnabledUseCaseImpl(
    private val propertiesRepository: PropertyRepository,
    val convivaMapper: ConvivaMapper
): GetConvivaEnabledUseCase {
    /**
     * An error from the repository or the mapper becomes ConvivaSettingsBO(false, 0, false,
     * emptyList(), false), so subscribers never receive an error.
     */
    override fun getConvivaEnabled(): Single<ConvivaSettingsBO> = propertiesRepository.getConvivaEnabled().map(convivaMapper::map).onErrorReturn { error -> ConvivaSettingsBO(false, 0, false, emptyList(), false) }
}
