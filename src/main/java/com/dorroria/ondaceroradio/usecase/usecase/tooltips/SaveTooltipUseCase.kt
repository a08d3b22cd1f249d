/*
 * Contract for storing a TooltipScreenBO's state.
 */
package com.dorroria.ondaceroradio.usecase.usecase.tooltips

import com.dorroria.ondaceroradio.usecase.entity.TooltipScreenBO
import io.reactivex.Completable

interface SaveTooltipUseCase {
    fun saveTooltip(tooltipScreen: TooltipScreenBO): Completable

    /**
     * Default alias that forwards unchanged to saveTooltip.
     */
    fun execute(tooltipScreen: TooltipScreenBO): Completable = saveTooltip(tooltipScreen)
}
