/*
 * Reads the user from UsersRepository and turns it into a UserBO through UserMapper inside the
 * stream. The result is returned as an RxJava Single.
 */
package com.dorroria.ondaceroradio.usecase.usecase.user

import com.dorroria.ondaceroradio.data.repository.UsersRepository
import com.dorroria.ondaceroradio.usecase.entity.UserBO
import com.dorroria.ondaceroradio.usecase.mapper.UserMapper

import io.reactivex.Single

internal class FindUserUseCaseImpl(
    private val usersRepository: UsersRepository,
    private val userMapper: UserMapper
) : FindUserUseCase {
    override fun findUserByName(): Single<UserBO> {
        return usersRepository.findUserByName()
            .map { user -> userMapper.map(user!!) }
            .toSingle()
    }
}
