/*
 * RxJava Function whose apply ignores its input and always throws NullPointerException.
 */
package com.dorroria.ondaceroradio.usecase.extension

import io.reactivex.functions.Function

class ThrowingRxFunction : Function<Any?, Any?> {

    override fun apply(t: Any): Any? {
        throw NullPointerException()
    }
}
