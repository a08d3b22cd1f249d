/*
 * Adapts a Kotlin function into an RxJava Function, casting the result to a List when kind is 0
 * and to NewsBlockBaseVO for any other kind.
 */
package com.dorroria.ondaceroradio.ui.main.news.newssection

import com.dorroria.shared.entity.NewsBlockBaseVO
import io.reactivex.functions.Function

class BlockMapper(private val kind: Int, private val function: Function1<Any, Any>) : Function<Any, Any> {
    override fun apply(values: Any): Any = when (kind) {
        0 -> function.invoke(values) as List<Any?>
        else -> function.invoke(values) as NewsBlockBaseVO
    }

}
