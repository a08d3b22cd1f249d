/*
 * Wraps a home callback as an RxJava Function whose apply casts the callback's result by index: a
 * list for 0 to 2 and 4, a property cover for 3, and a base audio for any other index.
 */
package com.dorroria.ondaceroradio.ui.main.home

import com.dorroria.ondaceroradio.entity.PropertyCoverVO
import com.dorroria.shared.entity.BaseAudioVO
import io.reactivex.functions.Function

class HomeResultMapper(val index: Int, val function: (Any?) -> Any?) : Function<Any, Any?> {
    override fun apply(p0: Any): Any? {
        return when (index) {
            0 -> function(p0) as List<*>?
            1 -> function(p0) as List<*>?
            2 -> function(p0) as List<*>?
            3 -> function(p0) as PropertyCoverVO?
            4 -> function(p0) as List<*>?
            else -> function(p0) as BaseAudioVO?
        }
    }
}
