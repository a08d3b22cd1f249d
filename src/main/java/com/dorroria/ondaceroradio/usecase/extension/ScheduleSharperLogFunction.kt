/*
 * Lets a ScheduleSharperLog act as an RxJava Function: each applied value goes to its invoke, and
 * that result is returned as is.
 */
package com.dorroria.ondaceroradio.usecase.extension

import com.dorroria.ondaceroradio.ui.schedule.ScheduleSharperLog
import io.reactivex.functions.Function

class ScheduleSharperLogFunction(@JvmField val function: ScheduleSharperLog) : Function<Any?, Any?> {

    override fun apply(t: Any): Any? {
        return function.invoke(t)
    }
}
