/*
 * Adapts a wrapped function into an RxJava Function: the kind tells the concrete type of the
 * function and what its result is cast to. Kind 1 returns a NewsVO, and all other kinds return a
 * SingleSource for flattening operators; kind 3 and any kind above it behave the same.
 */
package com.dorroria.ondaceroradio.ui.main.news.newssection

import com.dorroria.ondaceroradio.ui.main.UiUpdateCallbacks
import com.dorroria.shared.entity.NewsVO
import app.lifecycle.dispose.DispatchLambda
import io.reactivex.SingleSource
import io.reactivex.functions.Function

class SingleMapper(private val kind: Int, private val function: Function1<*, *>) :
    Function<Any, Any> {
    override fun apply(results: Any): Any = when (kind) {
        0 -> {
            (function as UiUpdateCallbacks).invoke(results) as SingleSource<*>
        }
        1 -> {
            (function as DispatchLambda).invoke(results) as NewsVO
        }
        2 -> {
            (function as DispatchLambda).invoke(results) as SingleSource<*>
        }
        3 -> {
            (function as NewsSectionPresenterCallback).invoke(results) as SingleSource<*>
        }
        else -> {
            (function as NewsSectionPresenterCallback).invoke(results) as SingleSource<*>
        }
    }

}
