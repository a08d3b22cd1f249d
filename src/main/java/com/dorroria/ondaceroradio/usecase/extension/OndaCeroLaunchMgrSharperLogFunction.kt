/*
 * Lets an OndaCeroLaunchMgrSharperLog act as an RxJava Function: each non-null applied value goes
 * to its invoke, and that result is returned as is.
 */
package com.dorroria.ondaceroradio.usecase.extension

import com.dorroria.ondaceroradio.metrics.launch.OndaCeroLaunchMgrSharperLog
import io.reactivex.functions.Function

class OndaCeroLaunchMgrSharperLogFunction(@JvmField val function: OndaCeroLaunchMgrSharperLog) : Function<Any?, Any?> {

    override fun apply(t: Any): Any? {
        return function.invoke(t)
    }
}
