package com.dorroria.ondaceroradio.usecase.usecase.loggeduser

import io.reactivex.Completable

interface UpdateLoggedUserUseCase {
    /** Stores the logged user again. */
    fun updateLoggedUser(): Completable

    fun execute(): Completable = updateLoggedUser()
}
