/*
 * Local store of the signed-in user, read back as a single optional row.
 */
package com.dorroria.ondaceroradio.data.datasource.local

import com.dorroria.ondaceroradio.data.db.loggeduser.LoggedUserDAO
import io.reactivex.Completable
import io.reactivex.Maybe

interface LoggedUserDataSourceLocal {
    fun insertLoggedUser(loggedUser: LoggedUserDAO): Completable

    fun updateLoggedUser(loggedUser: LoggedUserDAO): Completable

    /**
     * Empty when no row is stored.
     */
    fun getLoggedUser(): Maybe<LoggedUserDAO>
}
