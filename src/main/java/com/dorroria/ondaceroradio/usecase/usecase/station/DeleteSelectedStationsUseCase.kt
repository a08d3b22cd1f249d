package com.dorroria.ondaceroradio.usecase.usecase.station

import io.reactivex.Completable

interface DeleteSelectedStationsUseCase {
    /** Removes the stations selected by the user. */
    fun delete(username: String): Completable
}
