/*
 * Declares the contract for creating a user, reported through an RxJava Completable.
 */
package com.dorroria.ondaceroradio.usecase.usecase.user

import io.reactivex.Completable

interface CreateUserUseCase {
    fun createUser(): Completable
}
