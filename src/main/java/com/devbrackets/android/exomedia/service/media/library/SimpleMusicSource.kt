package com.devbrackets.android.exomedia.service.media.library

import android.support.v4.media.MediaMetadataCompat

/**
 * A immediate implementation of the [MusicSource]
 *
 * @property mediaItems The source of the [MusicSource] data
 */
class SimpleMusicSource(private val mediaItems: List<MediaMetadataCompat>) : AbstractMusicSource() {

    /**
     * Ensures that the [MusicSource] is ready to be used immediately.
     */
    fun setReady() {
        // The state is set to initialized inside the lock, before draining. Any whenReady call
        // made from within an action therefore runs at once instead of being queued.
        state = STATE_INITIALIZING

        synchronized(pendingActions) {
            state = STATE_INITIALIZED

            // Every queued action receives true.
            pendingActions.forEach { it(state == STATE_INITIALIZED) }
        }
    }

    /**
     * Provides an iterator to the list of items that represent this [MusicSource].
     */
    override fun iterator(): Iterator<MediaMetadataCompat> = mediaItems.iterator()
}
