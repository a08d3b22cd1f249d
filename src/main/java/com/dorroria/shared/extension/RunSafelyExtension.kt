package com.dorroria.shared.extension

import timber.log.Timber

/**
 * Runs [block]; an exception it throws is logged and dropped.
 */
inline fun runSafely(block: () -> Unit) {
    try {
        block()
    } catch (e: Exception) {
        Timber.e(e)
    }
}
