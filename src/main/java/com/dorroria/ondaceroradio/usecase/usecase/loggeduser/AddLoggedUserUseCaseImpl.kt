/*
 * Stores a logged user with the placeholder name and a false flag, converting it to the data-layer
 * form through the mapper before passing it to the repository insert.
 */
package com.dorroria.ondaceroradio.usecase.usecase.loggeduser

import com.dorroria.ondaceroradio.data.repository.LoggedUserRepository
import com.dorroria.ondaceroradio.usecase.entity.LoggedUserBO
import com.dorroria.ondaceroradio.usecase.mapper.LoggedUserMapper
import io.reactivex.Completable

class AddLoggedUserUseCaseImpl(private val loggedUserRepository: LoggedUserRepository,
                               private val loggedUserMapper: LoggedUserMapper) : AddLoggedUserUseCase {

    override fun addLoggedUser(): Completable {
        val loggedUserBO = LoggedUserBO("NO_USER_LOGIN_USERNAME", false)
        val loggedUserDTO = loggedUserMapper.mapToDto(loggedUserBO)
        // Completes when the insert completes, and fails with the insert's error.
        return loggedUserRepository
                .insertLoggedUser(loggedUserDTO)
                .andThen(Completable.complete())
    }

}
