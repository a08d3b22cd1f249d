package com.dorroria.ondaceroradio.data.datasource.local

import com.dorroria.ondaceroradio.data.entity.TooltipScreenDTO
import io.reactivex.Completable
import io.reactivex.Maybe

interface TooltipDataSourceLocal {
    fun insertTooltipScreen(tooltipScreen: TooltipScreenDTO): Completable

    /**
     * Completes empty when nothing is stored for that user and screen.
     */
    fun getScreenTooltips(userName: String, screenName: Int): Maybe<TooltipScreenDTO>
}
