/*
 * Lets a DeeplinkSharperLog act as an RxJava Function: each applied value goes to its invoke, and
 * that result is returned as is.
 */
package com.dorroria.ondaceroradio.usecase.extension

import com.dorroria.ondaceroradio.ui.startup.deeplink.service.DeeplinkSharperLog
import io.reactivex.functions.Function

class DeeplinkSharperLogFunction(@JvmField val function: DeeplinkSharperLog) : Function<Any?, Any?> {

    override fun apply(t: Any): Any? {
        return function.invoke(t)
    }
}
