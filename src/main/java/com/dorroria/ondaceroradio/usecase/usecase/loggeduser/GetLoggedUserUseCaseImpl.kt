/*
 * Reads the stored logged user and maps it to a business object, substituting a placeholder entry
 * when the repository yields nothing.
 */
package com.dorroria.ondaceroradio.usecase.usecase.loggeduser

import com.dorroria.ondaceroradio.data.entity.LoggedUserDTO
import com.dorroria.ondaceroradio.data.repository.LoggedUserRepository
import com.dorroria.ondaceroradio.usecase.entity.LoggedUserBO
import com.dorroria.ondaceroradio.usecase.mapper.LoggedUserMapper
import io.reactivex.Single

class GetLoggedUserUseCaseImpl(private val loggedUserRepository: LoggedUserRepository,
                               private val loggedUserMapper: LoggedUserMapper) : GetLoggedUserUseCase {

    /**
     * The fallback is built as a data object with a false flag before mapping, so both paths go
     * through the same mapper conversion and the result emits a value or an error.
     */
    override fun getLoggedUser(): Single<LoggedUserBO> = loggedUserRepository
            .getLoggedUser()
            .switchIfEmpty(Single.just(LoggedUserDTO("NO_USER_LOGIN_USERNAME", false)))
            .map { loggedUserMapper.map(it) }

}
