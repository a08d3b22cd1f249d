/*
 * Maps any Throwable to a fixed default value selected by kind, letting an Rx chain carry on with
 * that value instead of the error.
 */
package com.dorroria.ondaceroradio.data.repository

import com.dorroria.ondaceroradio.data.db.metrics.MetricsDAO
import com.dorroria.ondaceroradio.usecase.entity.ConvivaSettingsBO
import io.reactivex.functions.Function

/**
 * Funcion que devuelve un objeto en caso de error
 */
class ErrorFallbackFunction(val kind: Int) : Function<Throwable,Any> {
    override fun apply(it: Throwable): Any {
        // The error itself is ignored; any kind outside 0 to 2 gives false.
        return when(kind) {
            0 -> MetricsDAO(isNewUser = true)
            1 -> true
            2 -> ConvivaSettingsBO(false, 0, false, emptyList(), false)
            else -> false

        }
    }
}
