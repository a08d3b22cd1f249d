package com.dorroria.ondaceroradio.data.repository

import com.dorroria.ondaceroradio.data.entity.UserDTO
import io.reactivex.Completable
import io.reactivex.Maybe

interface UsersRepository {
    /**
     * The stored user; completes empty while there is none.
     */
    fun findUserByName(): Maybe<UserDTO?>

    fun saveUser(user: UserDTO): Completable
}
