/*
 * Wraps a lambda as a LiveData Observer. onChanged forwards each value to the lambda. Equality and
 * hashCode follow the wrapped lambda, so a new adapter around the same function instance matches
 * one that was registered earlier.
 */
package com.devbrackets.android.exomedia.service

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class ObserverAdapter(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(t: Any?) {
        function(t)
    }

    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) return getFunctionDelegate() == other.getFunctionDelegate()
        return false
    }

    override fun hashCode(): Int = function.hashCode()
}
