package handlers

import app.lifecycle.dispose.DispatchLambda
import callbacks.ConsumerCallback

/**
 * The success callback StationSelectionHandler hands to LaunchCallbackConsumer id 4 (cast there to
 * ConsumerCallback). It captures what DispatchLambda captures for the same kind, and its body is
 * that branch (7: the stations whose id matches the received StationBO are marked selected and the
 * list is posted).
 */
class StationResultFunction(
    @JvmField val kind: Int,
    @JvmField val fieldA: Any?,
    @JvmField val fieldB: Any?
) : ConsumerCallback {
    override fun invoke(p1: Any?): Any? = DispatchLambda(kind, fieldA, fieldB).invoke(p1)
}
