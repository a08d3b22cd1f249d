package com.dorroria.ondaceroradio.usecase.usecase.tooltips

import com.dorroria.ondaceroradio.usecase.entity.TooltipScreenBO
import io.reactivex.Single

interface GetScreenTooltipUseCase {
    /** The logged user's state of the tooltip screen. */
    fun getTooltips(screenId: Int): Single<TooltipScreenBO>

    fun execute(screenId: Int): Single<TooltipScreenBO> = getTooltips(screenId)
}
