package com.dorroria.ondaceroradio.usecase.usecase.tooltips

import io.reactivex.Completable

interface EnableAllTooltipsUseCase {
    /** Marks the tooltip screens with these ids as not shown. */
    fun enableAll(ids: ArrayList<Int>): Completable

    fun execute(ids: List<Int>): Completable = enableAll(ArrayList(ids))
}
