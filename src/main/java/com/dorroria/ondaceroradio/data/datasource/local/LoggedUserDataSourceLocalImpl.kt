/*
 * Keeps the logged user in Room through LoggedUserApiDB, adding nothing of its own.
 */
package com.dorroria.ondaceroradio.data.datasource.local

import com.dorroria.ondaceroradio.data.db.loggeduser.LoggedUserApiDB
import com.dorroria.ondaceroradio.data.db.loggeduser.LoggedUserDAO
import io.reactivex.Completable
import io.reactivex.Maybe

class LoggedUserDataSourceLocalImpl(private val loggedUserApiDB: LoggedUserApiDB) : LoggedUserDataSourceLocal {

    /**
     * Insert replaces a row clashing on the primary key; update changes only a stored row and
     * otherwise writes nothing.
     */
    override fun insertLoggedUser(loggedUser: LoggedUserDAO): Completable {
        return loggedUserApiDB.insert(loggedUser)
    }

    override fun updateLoggedUser(loggedUser: LoggedUserDAO): Completable {
        return loggedUserApiDB.update(loggedUser)
    }

    /**
     * The Maybe completes empty when the table has no row.
     */
    override fun getLoggedUser(): Maybe<LoggedUserDAO> {
        return loggedUserApiDB.get()
    }
}
