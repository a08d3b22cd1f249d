/*
 * Connects a MediaBrowserCompat to a media browser service as soon as it is constructed and
 * mirrors the session's state into LiveData fields for observers. Once the browser connects,
 * MediaBrowserConnectionCallback builds a MediaControllerCompat from the session token and
 * registers MediaControllerCallback, which then posts playback state, metadata and a
 * network-failure flag. Suspension, failure or session destruction set isConnected back to false.
 * subscribe does nothing useful until onConnected has run. The companion holds a volatile instance
 * slot and the empty placeholders observers see before real state arrives.
 */
package com.devbrackets.android.exomedia.service.common

import android.content.ComponentName
import android.content.Context
import android.os.SystemClock
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log
import androidx.lifecycle.MutableLiveData

class MusicServiceConnection(context: Context, serviceComponent: ComponentName) {

    /**
     * Turns true only after the controller has been created and its callback registered; before
     * that it stays false.
     */
    val isConnected = MutableLiveData<Boolean>().apply { postValue(false) }

    val playbackState = MutableLiveData<PlaybackStateCompat>().apply { postValue(EMPTY_PLAYBACK_STATE) }

    val metadata = MutableLiveData<MediaMetadataCompat>().apply { postValue(EMPTY_METADATA) }

    /**
     * Must be declared above mediaBrowser, because Kotlin initializes properties in declaration
     * order and the browser needs the callback at construction.
     */
    private val connectionCallback = MediaBrowserConnectionCallback(context)
    /**
     * Calling connect in the initializer means that constructing this class starts the connection;
     * the result arrives later through connectionCallback.
     */
    val mediaBrowser = MediaBrowserCompat(context, serviceComponent, connectionCallback, null).apply {
        Log.i("MusicServiceConnection", "Attempting to connect MediaBrowser...")
        connect() // Initiate connection
    }

    // Subscribes to parentId only while the browser is connected
    fun subscribe(parentId: String, callback: MediaBrowserCompat.SubscriptionCallback) {
        // There is no queueing: a call made before the connection completes is only logged, so
        // callers should wait for isConnected to be true.
        if (mediaBrowser.isConnected) {
            mediaBrowser.subscribe(parentId, callback)
        } else {
            Log.e("MusicServiceConnection", "MediaBrowser is not connected. Cannot subscribe.")
        }
    }

    /**
     * An adapter for callbacks from the [MediaBrowserCompat].
     */
    inner class MediaBrowserConnectionCallback(private val context: Context) :
        MediaBrowserCompat.ConnectionCallback() {

        /**
         * Any exception while creating the controller or registering its callback is caught and
         * leaves isConnected false.
         */
        override fun onConnected() {
            try {
                Log.i("MediaBrowser", "Successfully connected to MediaBrowserService.")
                // Create a controller only after successful browser connection
                MediaControllerCompat(context, mediaBrowser.sessionToken).apply {
                    // Register the Callback *after* creating the controller
                    registerCallback(MediaControllerCallback())
                }
                isConnected.postValue(true)
            } catch (e: Exception) {
                Log.e("MediaBrowser", "Error setting up MediaControllerCompat: ${e.message}", e)
                isConnected.postValue(false) // Reflect that we are not fully connected
            }
        }

        override fun onConnectionSuspended() {
            Log.w("MediaBrowser", "MediaBrowser connection suspended.")
            isConnected.postValue(false)
        }

        override fun onConnectionFailed() {
            Log.e("MediaBrowser", "Failed to connect to MediaBrowserService.")
            isConnected.postValue(false)
        }
    }

    /**
     * An adapter for MediaControllerCompat.Callback implementations.
     */
    inner class MediaControllerCallback : MediaControllerCompat.Callback() {

        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
            // A null state is replaced with the empty placeholder, so this callback never posts
            // null.
            playbackState.postValue(state ?: EMPTY_PLAYBACK_STATE)
        }

        override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
            // Check if metadata has a media ID, otherwise use empty metadata
            val updatedMetadata = if (metadata?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) == null) {
                EMPTY_METADATA
            } else {
                metadata
            }
            // The qualified label is needed because the metadata parameter shadows the outer
            // property.
            this@MusicServiceConnection.metadata.postValue(updatedMetadata)
        }

        /**
         * Reuses the suspension handler so that a destroyed session also sets isConnected to
         * false.
         */
        override fun onSessionDestroyed() {
            // When the session is destroyed, the connection is suspended.
            connectionCallback.onConnectionSuspended()
        }

        /**
         * Other event names are ignored. This callback sets the flag to true but never resets it
         * to false.
         */
        override fun onSessionEvent(event: String?, extras: android.os.Bundle?) {
            // Handles custom events sent from the session.
            if (event == "ANDROID_AUTO_NETWORK_FAILURE") {
                autoNetworkFailure.postValue(true)
            }
        }
    }

    /**
     * Starts false. Only onSessionEvent changes it, setting it to true.
     */
    val autoNetworkFailure: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply { postValue(false) }


    /**
     * EMPTY_PLAYBACK_STATE is STATE_NONE at position 0 with speed 0, stamped once with
     * elapsedRealtime when the companion is initialized.
     */
    companion object {
        @Volatile
        var instance: MusicServiceConnection? = null

        // Set initial/empty states
        val EMPTY_PLAYBACK_STATE: PlaybackStateCompat = PlaybackStateCompat.Builder()
            .setState(
                PlaybackStateCompat.STATE_NONE, 0, 0f, SystemClock.elapsedRealtime()
            ).build()

        /**
         * Uses an empty-string media ID and a duration of 0, so the placeholder still has a
         * non-null media ID.
         */
        val EMPTY_METADATA: MediaMetadataCompat = MediaMetadataCompat.Builder()
            .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, "")
            .apply { putLong(MediaMetadataCompat.METADATA_KEY_DURATION, 0L) }
            .build()
    }
}
