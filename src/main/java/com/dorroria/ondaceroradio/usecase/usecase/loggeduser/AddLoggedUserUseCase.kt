/*
 * Declares an operation that stores a default logged user and signals only completion.
 */
package com.dorroria.ondaceroradio.usecase.usecase.loggeduser

import io.reactivex.Completable

interface AddLoggedUserUseCase {
    fun addLoggedUser(): Completable
}
