/*
 * Implements GetAllUsersUseCase, an interface with no operations, and holds only the users
 * repository and user mapper.
 */
package com.dorroria.ondaceroradio.usecase.usecase.user

import com.dorroria.ondaceroradio.data.repository.UsersRepository
import com.dorroria.ondaceroradio.usecase.mapper.UserMapper

class GetAllUsersUseCaseImpl(
    private val usersRepository: UsersRepository,
    private val userMapper: UserMapper
) : GetAllUsersUseCase
