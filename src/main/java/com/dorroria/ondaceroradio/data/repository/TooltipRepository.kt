package com.dorroria.ondaceroradio.data.repository

import com.dorroria.ondaceroradio.data.entity.TooltipScreenDTO
import io.reactivex.Completable
import io.reactivex.Single

interface TooltipRepository {
    fun saveTooltipScreen(tooltipScreen: TooltipScreenDTO): Completable

    /**
     * The stored entry of that screen for the user, or a not-yet-shown one.
     */
    fun getScreenTooltips(screenId: Int, userName: String): Single<TooltipScreenDTO>
}
