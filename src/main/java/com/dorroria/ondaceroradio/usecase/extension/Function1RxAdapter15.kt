/*
 * Lets any one-argument Kotlin function act as an untyped RxJava Function by casting it and
 * invoking it with each value.
 */
package com.dorroria.ondaceroradio.usecase.extension

import io.reactivex.functions.Function

@PublishedApi
@Suppress("UNCHECKED_CAST")
internal class Function1RxAdapter15(@JvmField val function: Function1<*, *>) : Function<Any?, Any?> {
    /**
     * The cast is unchecked, so an argument of the wrong type fails only when the wrapped lambda
     * runs.
     */
    override fun apply(p1: Any): Any? {
        return (function as ((Any?) -> Any?)).invoke(p1)
    }
}
