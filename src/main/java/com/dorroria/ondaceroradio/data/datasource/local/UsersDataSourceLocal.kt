/*
 * Local store of the app user, read as a Maybe and saved as a Completable.
 */
package com.dorroria.ondaceroradio.data.datasource.local

import com.dorroria.ondaceroradio.data.db.users.UserDAO
import io.reactivex.Completable
import io.reactivex.Maybe

interface UsersDataSourceLocal {
    fun getUser(): Maybe<UserDAO>

    fun saveUser(user: UserDAO): Completable
}
