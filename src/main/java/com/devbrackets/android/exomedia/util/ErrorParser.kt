package com.devbrackets.android.exomedia.util

import com.google.android.exoplayer2.ExoPlaybackException

object ErrorParser {
    /**
     * Attempts to extract the ExoPlaybackException source message if any, else return the mainMessage
     *
     * @param e The ExoPlaybackException to parse for its source message
     * @return The source message from the [e] or the mainMessage if none
     */
    @JvmStatic
    fun extractSourceMessage(e: ExoPlaybackException): String? =
        when {
            // A message is unusable when it is null, empty or contains "null" anywhere, e.g.
            // "Response code: null".
            e.sourceException.message?.contains("null") != false || e.sourceException.message.isNullOrEmpty() -> {
                // The top-level message is judged by the same rule. If both fail, the class name
                // is returned, e.g. "class java.io.IOException".
                if (e.message?.contains("null") != false || e.message.isNullOrEmpty()) {
                    try {
                        e.sourceException.javaClass.toString()
                    } catch (ignored: Exception) {
                        ExoPlaybackException::class.java.toString()
                    }
                } else {
                    e.message
                }
            }
            else -> e.sourceException.message
        }

    /**
     * Attempts to extract the ExoPlaybackException unexpected message if any, else return the mainMessage
     *
     * @param e The ExoPlaybackException to parse for its unexpected message
     * @return The unexpected message from the [e] or the mainMessage if none
     */
    @JvmStatic
    fun extractUnexpectedMessage(e: ExoPlaybackException): String? =
        when {
            // Uses the same fallback chain as extractSourceMessage, applied to the unexpected
            // exception.
            e.unexpectedException.message?.contains("null") != false || e.unexpectedException.message.isNullOrEmpty() -> {
                if (e.message?.contains("null") != false || e.message.isNullOrEmpty()) {
                    try {
                        e.unexpectedException.javaClass.toString()
                    } catch (ignored: Exception) {
                        ExoPlaybackException::class.java.toString()
                    }
                } else {
                    e.message
                }
            }
            else -> e.unexpectedException.message
        }
}
