package com.dorroria.ondaceroradio.usecase.usecase.loggeduser

import java.util.concurrent.Callable

/**
 * Supplies the name used when nobody is logged in.
 */
class DefaultLoggedUserSupplier : Callable<Any> {
    override fun call(): Any = "NO_USER_LOGIN_USERNAME"
}
