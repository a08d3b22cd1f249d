package com.dorroria.ondaceroradio.usecase.extension

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.exceptions.CompositeException

/**
 * Created where an Rx chain is built, so its stack trace records that call site. Stream errors are
 * wrapped together with it in a CompositeException.
 */
class RxSharperException : RuntimeException("Rx chain built here")

/**
 * Errors of this Single reach the subscriber together with the stack trace of this call.
 */
fun <T> Single<T>.enableSharperLog(): Single<T> {
    val sharperException = RxSharperException()
    return onErrorResumeNext { error: Throwable ->
        Single.error(CompositeException(error, sharperException))
    }
}

/**
 * Errors of this Completable reach the subscriber together with the stack trace of this call.
 */
fun Completable.enableSharperLog(): Completable {
    val sharperException = RxSharperException()
    return onErrorResumeNext { error: Throwable ->
        Completable.error(CompositeException(error, sharperException))
    }
}
