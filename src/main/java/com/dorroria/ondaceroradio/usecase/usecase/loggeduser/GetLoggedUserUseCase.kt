/*
 * Declares a read of the current logged user as one business object.
 */
package com.dorroria.ondaceroradio.usecase.usecase.loggeduser

import com.dorroria.ondaceroradio.usecase.entity.LoggedUserBO
import io.reactivex.Single

interface GetLoggedUserUseCase {
    fun getLoggedUser(): Single<LoggedUserBO>
}
