/*
 * Rethrows any incoming error wrapped in a CompositeException together with the stored
 * RxSharperException, so it never returns normally.
 */
package com.dorroria.ondaceroradio.ui.programdetail

import com.dorroria.ondaceroradio.usecase.extension.RxSharperException

import io.reactivex.exceptions.CompositeException

class CompositeErrorFunction(val sharperException: RxSharperException) : (Throwable) -> Nothing {
    override fun invoke(error: Throwable): Nothing {
        throw CompositeException(error, sharperException)
    }
}
