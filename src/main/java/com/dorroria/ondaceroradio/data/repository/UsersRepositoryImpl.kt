/*
 * Reads and saves the user through local storage, mapping between the stored form and UserDTO.
 */
package com.dorroria.ondaceroradio.data.repository

import com.dorroria.ondaceroradio.data.datasource.local.UsersDataSourceLocal
import com.dorroria.ondaceroradio.data.entity.UserDTO
import com.dorroria.ondaceroradio.data.mapper.UserMapper
import io.reactivex.Completable
import io.reactivex.Maybe

class UsersRepositoryImpl constructor(
    private val usersDataSourceLocal: UsersDataSourceLocal,
    private val userMapper: UserMapper
) : UsersRepository {

    override fun findUserByName(): Maybe<UserDTO?> {
        // Despite the name, this takes no argument; it reads whatever getUser emits and maps it
        // only on emission.
        return usersDataSourceLocal.getUser().map { userMapper.map(it) }
    }

    override fun saveUser(user: UserDTO): Completable {
        return usersDataSourceLocal.saveUser(userMapper.toDao(user))
    }

}
