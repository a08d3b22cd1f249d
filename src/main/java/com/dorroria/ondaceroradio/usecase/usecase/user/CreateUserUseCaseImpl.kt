/*
 * Creates and stores a fixed placeholder user: a UserBO is built with a constant name, turned by
 * UserMapper into the repository's form, and passed to UsersRepository.saveUser, whose Completable
 * is returned to the caller as is.
 */
package com.dorroria.ondaceroradio.usecase.usecase.user

import com.dorroria.ondaceroradio.data.repository.UsersRepository
import com.dorroria.ondaceroradio.usecase.entity.UserBO
import com.dorroria.ondaceroradio.usecase.mapper.UserMapper

import io.reactivex.Completable

internal class CreateUserUseCaseImpl(
    private val usersRepository: UsersRepository,
    private val userMapper: UserMapper
) : CreateUserUseCase {
    override fun createUser(): Completable {
        val userBo = UserBO("NO_USER_LOGIN_USERNAME")
        val userDto = userMapper.map(userBo)
        return usersRepository.saveUser(userDto)
    }

}
