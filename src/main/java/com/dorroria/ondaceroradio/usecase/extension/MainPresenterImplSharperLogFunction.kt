/*
 * Lets a MainPresenterImplSharperLog act as an RxJava Function: each non-null applied value goes
 * to its invoke, and that result is returned as is.
 */
package com.dorroria.ondaceroradio.usecase.extension

import com.dorroria.ondaceroradio.ui.main.MainPresenterImplSharperLog
import io.reactivex.functions.Function

class MainPresenterImplSharperLogFunction(@JvmField val function: MainPresenterImplSharperLog) : Function<Any?, Any?> {

    override fun apply(t: Any): Any? {
        return function.invoke(t)
    }
}
