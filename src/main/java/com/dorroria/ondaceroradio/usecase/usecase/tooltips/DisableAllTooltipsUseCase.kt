package com.dorroria.ondaceroradio.usecase.usecase.tooltips

import io.reactivex.Completable

interface DisableAllTooltipsUseCase {
    /** Marks the tooltip screens with these ids as shown. */
    fun disableAll(ids: ArrayList<Int>): Completable

    fun execute(ids: List<Int>): Completable = disableAll(ArrayList(ids))
}
