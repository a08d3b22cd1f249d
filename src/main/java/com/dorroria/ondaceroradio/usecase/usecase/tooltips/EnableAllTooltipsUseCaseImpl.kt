/*
 * Clears hasBeenShown on the tooltip screen of each given screen id so it can appear again,
 * loading and saving each one.
 */
package com.dorroria.ondaceroradio.usecase.usecase.tooltips

import io.reactivex.Completable
import io.reactivex.rxkotlin.toObservable

class EnableAllTooltipsUseCaseImpl(private val getScreenTooltipUseCase: GetScreenTooltipUseCase,
                                   private val saveTooltipUseCase: SaveTooltipUseCase)
    : EnableAllTooltipsUseCase {

    override fun enableAll(ids: ArrayList<Int>): Completable {
        return ids.toObservable()
            .flatMapCompletable { id ->
            getScreenTooltipUseCase.getTooltips(id)
                .flatMapCompletable { tooltip ->
                    tooltip.hasBeenShown = false
                    // Saves are merged rather than run in id order, and the first error ends the
                    // result.
                    saveTooltipUseCase.saveTooltip(tooltip)
                }
        }
    }
}
