/*
 * Reads the start-over property and maps it to an untyped Pair via StartoverTooltipsMapper, and
 * the interface's execute and getLiveTooltips defaults return this same result.
 */
package com.dorroria.ondaceroradio.usecase.usecase.tooltips

import com.dorroria.ondaceroradio.data.repository.PropertyRepository
import io.reactivex.Single

class GetStartoverTooltipsUseCaseImpl(
    private val propertyRepository: PropertyRepository
) : GetStartoverTooltipsUseCase {


    override fun getStartoverTooltips(): Single<Pair<*, *>> {
        return propertyRepository.getStartOver()
            .map(StartoverTooltipsMapper::map)
    }

}
