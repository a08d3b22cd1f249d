/*
 * Marks the tooltip screen of each given screen id as shown by loading it, setting hasBeenShown,
 * and saving it back.
 */
package com.dorroria.ondaceroradio.usecase.usecase.tooltips

import io.reactivex.Completable
import io.reactivex.rxkotlin.toObservable

class DisableAllTooltipsUseCaseImpl(private val getScreenTooltipUseCase: GetScreenTooltipUseCase,
                                    private val saveTooltipUseCase: SaveTooltipUseCase)
    : DisableAllTooltipsUseCase {

    override fun disableAll(ids: ArrayList<Int>): Completable {
        // An empty list completes at once, and any single load or save failure errors the whole
        // result.
        return ids.toObservable()
            .flatMapCompletable { id ->
                getScreenTooltipUseCase.getTooltips(id)
                    .flatMapCompletable { tooltip ->
                        tooltip.hasBeenShown = true
                        saveTooltipUseCase.saveTooltip(tooltip)
                    }
            }
    }
}
