package com.dorroria.ondaceroradio.ui.settings

import io.reactivex.Single

/** With [caseId] 0 adds the result of a [Single] to [results]; otherwise returns [results]. */
class SingleResultCollector(
    private val results: ArrayList<Any?>,
    private val caseId: Int
) : Function1<Any?, Any> {

    override fun invoke(data: Any?): Any {
        return when (caseId) {
            0 -> {
                // blockingGet blocks the calling thread until the Single emits, and rethrows its
                // error.
                results.add((data as Single<*>).blockingGet())
            }
            else -> {
                results
            }
        }
    }
}
