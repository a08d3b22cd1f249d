package com.devbrackets.android.exomedia.service.media.library

/**
 * An abstract class for implementing a [MusicSource].
*/
abstract class AbstractMusicSource : MusicSource {

    var state: Int = STATE_CREATED

    /**
     * Actions queued by whenReady while the source is not yet ready; subclasses run them once
     * loading ends.
     */
    val pendingActions = ArrayList<(Boolean) -> Unit>()

    /**
     * Performs an action only once the [MusicSource] has become ready.
     * While the source is still created or initializing, the action is queued
     * instead of being executed.
     */
    fun whenReady(performAction: (Boolean) -> Unit): Boolean =
        if (state == STATE_INITIALIZING || state == STATE_CREATED) {
            pendingActions.add(performAction)
            false
        } else {
            // The action gets false only in STATE_ERROR. Returning true means it already ran
            // rather than being queued.
            performAction(state != STATE_ERROR)
            true
        }

    /** States of the [MusicSource]. */
    companion object {

        const val STATE_CREATED = 1
        const val STATE_INITIALIZING = 2
        const val STATE_INITIALIZED = 3
        const val STATE_ERROR = 4
    }
}
