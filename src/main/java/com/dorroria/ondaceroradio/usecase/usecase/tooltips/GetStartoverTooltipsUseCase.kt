package com.dorroria.ondaceroradio.usecase.usecase.tooltips

import io.reactivex.Single

interface GetStartoverTooltipsUseCase {

    /**
     * Both element types are unchecked, so callers must cast them to what StartoverTooltipsMapper
     * builds.
     */
    fun getStartoverTooltips(): Single<Pair<*, *>>

    fun execute(): Single<Pair<*, *>> = getStartoverTooltips()
}
