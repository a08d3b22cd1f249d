package com.dorroria.shared.metrics.launch

import io.reactivex.Observable
import io.reactivex.Single

// Runs block only for the first emitted item, the rest pass through untouched.
fun <T : Any> Observable<T>.doOnFirst(block: (T) -> Unit): Observable<T> = Observable.defer<T> {
    var first = true
    this@doOnFirst.doOnNext { if (first) { first = false; block(it) } }
}

fun <T : Any> Single<T>.doOnFirstSingle(block: (T) -> Unit) = toObservable().run {
    // firstOrError emits the Single's value after block has run on it.
    doOnFirst(block).firstOrError()
}
