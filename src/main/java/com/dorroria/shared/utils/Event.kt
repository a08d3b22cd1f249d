/*
 * Wraps a value so it is handed out once; later getContentIfNotHandled calls return null.
 */
package com.dorroria.shared.utils

class Event<out T>(val content: T) {

    var hasBeenHandled = false

    fun getContentIfNotHandled(): T? {
        return if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }
    }
}
