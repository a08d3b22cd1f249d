/*
 * Links a coroutine Deferred to a CallbackToFutureAdapter future: attachCompleter registers a
 * ListenableFutureCompletion, built from the completer and the deferred, as the deferred's
 * completion handler, then returns a label for the future.
 */
package androidx.privacysandbox.ads.adservices.java.internal

import androidx.concurrent.futures.CallbackToFutureAdapter

import kotlinx.coroutines.Deferred

class DeferredResolver(
    val deferred: Deferred<*>
) : CallbackToFutureAdapter.Resolver<Any?> {

    override fun attachCompleter(
        completer: CallbackToFutureAdapter.Completer<Any?>
    ): Any? {
        deferred.invokeOnCompletion(
            ListenableFutureCompletion(completer, deferred)
        )
        return "Deferred.asListenableFuture"
    }
}
