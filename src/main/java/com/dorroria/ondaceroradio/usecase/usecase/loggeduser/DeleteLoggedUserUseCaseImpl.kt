/*
 * Receives the logged user repository, its mapper and GetLoggedUserUseCase as constructor
 * dependencies. It declares no methods of its own.
 */
package com.dorroria.ondaceroradio.usecase.usecase.loggeduser

import com.dorroria.ondaceroradio.data.repository.LoggedUserRepository
import com.dorroria.ondaceroradio.usecase.mapper.LoggedUserMapper

class DeleteLoggedUserUseCaseImpl(
    private val repository: LoggedUserRepository,
    private val loggedUserMapper: LoggedUserMapper,
    private val getLoggedUserUseCase: GetLoggedUserUseCase
) : DeleteLoggedUserUseCase
