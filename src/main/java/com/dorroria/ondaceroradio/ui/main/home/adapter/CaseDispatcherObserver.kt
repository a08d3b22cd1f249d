/*
 * Wraps a function as a LiveData Observer that forwards each change to it. Equality and hash code
 * follow the wrapped function, so two wrappers around the same function count as the same
 * observer.
 */
package com.dorroria.ondaceroradio.ui.main.home.adapter

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

internal class CaseDispatcherObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = this.function

    override fun onChanged(value: Any?) {
        this.function.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) return (this.getFunctionDelegate() == other.getFunctionDelegate())
        return false
    }

    override fun hashCode(): Int {
        return this.getFunctionDelegate().hashCode()
    }
}
