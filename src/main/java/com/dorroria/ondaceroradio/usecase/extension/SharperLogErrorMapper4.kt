/*
 * Never returns normally: it casts its input to Throwable, then throws it inside a
 * CompositeException with a null second entry.
 */
package com.dorroria.ondaceroradio.usecase.extension

import io.reactivex.exceptions.CompositeException

@PublishedApi
internal class SharperLogErrorMapper4 : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val error = p1 as Throwable
        throw CompositeException(error, null)
    }
}
