/*
 * Keeps the logged-in user in local storage. Insert and update map the DTO to the stored object
 * through the same mapper, and reads map the stored object back.
 */
package com.dorroria.ondaceroradio.data.repository

import com.dorroria.ondaceroradio.data.datasource.local.LoggedUserDataSourceLocal
import com.dorroria.ondaceroradio.data.entity.LoggedUserDTO
import com.dorroria.ondaceroradio.data.mapper.LoggedUserMapper
import io.reactivex.Completable
import io.reactivex.Maybe

internal class LoggedUserRepositoryImpl(
    private val loggedUserDataSourceLocal: LoggedUserDataSourceLocal,
    private val loggedUserMapper: LoggedUserMapper
) : LoggedUserRepository {

    override fun insertLoggedUser(loggedUserDTO: LoggedUserDTO): Completable {
        val loggedUserDAO = loggedUserMapper.toDao(loggedUserDTO)
        return loggedUserDataSourceLocal.insertLoggedUser(loggedUserDAO)
    }

    override fun updateLoggedUser(loggedUserDTO: LoggedUserDTO): Completable {
        val loggedUserDAO = loggedUserMapper.toDao(loggedUserDTO)
        return loggedUserDataSourceLocal.updateLoggedUser(loggedUserDAO)
    }

    override fun getLoggedUser(): Maybe<LoggedUserDTO> {
        // If the local Maybe completes empty, this one does too, so callers must treat completion
        // without a value as having no stored user.
        return loggedUserDataSourceLocal
            .getLoggedUser()
            .map(loggedUserMapper::map)
    }
}
