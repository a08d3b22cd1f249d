/*
 * Keeps the app user in Room by passing each call to UserApiDB.
 */
package com.dorroria.ondaceroradio.data.datasource.local

import com.dorroria.ondaceroradio.data.db.users.UserApiDB
import com.dorroria.ondaceroradio.data.db.users.UserDAO
import io.reactivex.Completable
import io.reactivex.Maybe

class UsersDataSourceLocalImpl(private val userApiDB: UserApiDB) : UsersDataSourceLocal {

    override fun getUser(): Maybe<UserDAO> {
        return userApiDB.get()
    }

    /**
     * Saving always goes through insert; there is no update call here.
     */
    override fun saveUser(user: UserDAO): Completable {
        return userApiDB.insert(user)
    }
}
