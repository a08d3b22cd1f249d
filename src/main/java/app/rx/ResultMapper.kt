package app.rx

import io.reactivex.functions.Function


// Every kind simply forwards the value to the wrapped mapper.
class ResultMapper(@JvmField val kind: Int, @JvmField val mapper: Function1<*, *>) : Function<Any, Any?> {

    /**
     * The cast is unchecked; kind is never read, and a wrong input type fails inside the mapper.
     */
    override fun apply(t: Any) = (mapper as (Any) -> Any?).invoke(t)
}
