package com.dorroria.shared.metrics.launch

import io.reactivex.Observable
import io.reactivex.Single

// Runs block only for the first emitted item, the rest pass through untouched.
fun <T : Any> Observable<T>.doOnFirst(block: (T) -> Unit) = take(1).run {
    doOnNext(block).concatWith(this@doOnFirst.skip(1))
}

fun <T : Any> Single<T>.doOnFirstSingle(block: (T) -> Unit) = toObservable().run {
    // firstOrError emits the Single's value after block has run on it.
    doOnFirst(block).firstOrError()
}
