/*
 * Declares how the logged-in user is stored and read back, with the two writes as RxJava
 * Completables and the read as a Maybe.
 */
package com.dorroria.ondaceroradio.data.repository

import com.dorroria.ondaceroradio.data.entity.LoggedUserDTO
import io.reactivex.Completable
import io.reactivex.Maybe

interface LoggedUserRepository {
    fun insertLoggedUser(loggedUserDTO: LoggedUserDTO): Completable

    fun updateLoggedUser(loggedUserDTO: LoggedUserDTO): Completable

    /**
     * Completes empty while no user has been stored.
     */
    fun getLoggedUser(): Maybe<LoggedUserDTO>
}
