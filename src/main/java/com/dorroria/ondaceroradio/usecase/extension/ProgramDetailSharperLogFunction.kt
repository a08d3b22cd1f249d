/*
 * Lets a ProgramDetailSharperLog act as an RxJava Function: each applied value goes to its invoke,
 * and that result is returned as is.
 */
package com.dorroria.ondaceroradio.usecase.extension

import com.dorroria.ondaceroradio.ui.programdetail.ProgramDetailSharperLog
import io.reactivex.functions.Function

class ProgramDetailSharperLogFunction(@JvmField val function: ProgramDetailSharperLog) : Function<Any?, Any?> {

    override fun apply(t: Any): Any? {
        return function.invoke(t)
    }
}
