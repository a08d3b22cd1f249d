/*
 * Lets a PeltaTraSharperLog act as an RxJava Function: each applied value goes to its invoke, and
 * that result is returned as is.
 */
package com.dorroria.ondaceroradio.usecase.extension

import com.dorroria.shared.ui.peltatra.PeltaTraSharperLog
import io.reactivex.functions.Function

class PeltaTraSharperLogFunction(@JvmField val function: PeltaTraSharperLog) : Function<Any?, Any?> {

    override fun apply(t: Any): Any? {
        return function.invoke(t)
    }
}
