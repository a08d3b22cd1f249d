package com.dorroria.ondaceroradio.usecase.usecase.user

import com.dorroria.ondaceroradio.usecase.entity.UserBO
import io.reactivex.Single

interface FindUserUseCase {
    /** The stored user; fails with NoSuchElementException when there is none. */
    fun findUserByName(): Single<UserBO>

    fun findUser(): Single<UserBO> = findUserByName()
}
