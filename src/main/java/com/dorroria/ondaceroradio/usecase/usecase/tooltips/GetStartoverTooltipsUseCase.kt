package com.dorroria.ondaceroradio.usecase.usecase.tooltips

import io.reactivex.Single

interface GetStartoverTooltipsUseCase {

    /**
     * Both element types are unchecked, so callers must cast them to what StartoverTooltipsMapper
     * builds.
     */
    fun getStartoverTooltips(): Single<Pair<*, *>>

    fun execute(): Single<Pair<*, *>> = getStartoverTooltips()

    /** The live player's tooltip titles, as the merged lambda SelectStationActionFunction (id 15) asks for them. */
    fun getLiveTooltips(): Single<Pair<*, *>> = getStartoverTooltips()
}
