package com.dorroria.ondaceroradio.usecase.usecase.loggeduser

import io.reactivex.Single

interface FindLoggedUserOrCreateUseCase {
    /** The logged user's name, creating the default user when none exists. */
    fun findOrCreateLoggedUser(): Single<Any>
}
