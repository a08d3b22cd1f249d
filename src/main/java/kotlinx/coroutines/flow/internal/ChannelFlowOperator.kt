package kotlinx.coroutines.flow.internal

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.newCoroutineContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.internal.threadContextElements

internal abstract class ChannelFlowOperator<S, T>(
    @JvmField val d: Flow<S>,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow
) : ChannelFlow<T>(context, capacity, onBufferOverflow) {

    /**
     * Fast paths skip the channel entirely and collect upstream in place. Any other capacity, or a
     * context needing a different interceptor, goes through the channel in super.collect.
     */
    public final override suspend fun collect(collector: FlowCollector<T>) {
        // Fast path for the optional channel capacity (-3) when no extra dispatching is needed
        if (capacity == -3) {
            val currentContext = coroutineContext
            // Combine the collector's context with the operator's context
            val flowContext =
                currentContext.newCoroutineContext(context)
            // Nothing in the context changes, so the operator runs directly in the caller's
            // coroutine.
            if (flowContext == currentContext) {
                g(collector)
                return
            }
            // Same interceptor means only non-dispatcher elements differ, so the context can be
            // switched without a dispatch.
            if (flowContext[ContinuationInterceptor.Key] == currentContext[ContinuationInterceptor.Key]) {
                val actualCollector =
                    if (collector is SendingCollector || collector is NopCollector) collector else UndispatchedContextCollector(collector, currentContext)
                // Run the operator in the new context without dispatching
                withContextUndispatched(flowContext, actualCollector, threadContextElements(flowContext)) { g(it) }
                return
            }
        }
        // Buffered or dispatcher-changing case, where a producer coroutine feeds a channel.
        super.collect(collector)
    }

    /**
     * Collects the upstream flow [d] into [collector], applying the operator's own processing.
     */
    abstract suspend fun g(collector: FlowCollector<T>)

    /**
     * Producer body: every value the operator emits is sent into the scope's channel.
     */
    public final override suspend fun collectTo(scope: ProducerScope<T>) {
        g(SendingCollector(scope))
    }

    public final override fun toString(): String = "$d -> ${super.toString()}"
}
