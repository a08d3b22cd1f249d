package com.dorroria.ondaceroradio.usecase.usecase.metrics

import io.reactivex.Completable
import io.reactivex.Single

interface NewUserUseCase {
    /** Whether this is the first launch metrics see; true when nothing is stored. */
    fun isNewUser(): Single<Boolean>

    /** Records that the user is no longer new. */
    fun setIsNotNewUser(): Completable
}
