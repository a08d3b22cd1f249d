package com.devbrackets.android.exomedia.plugins.conviva

import android.content.Context
import android.util.Log
import com.devbrackets.android.exomedia.plugins.I3Plugin
import com.devbrackets.android.exomedia.ui.widget.EMVideoView

/**
 * The Conviva session of one item, made from its [ConvivaConfig]: created with [createSession], told of
 * a buffer start with [reportBufferStart] and ended with [release]. divaIsPlayer marks a session driven
 * by the player itself.
 */
class ConvivaPlugin(private val context: Context, var convivaConfig: ConvivaConfig?) : I3Plugin {
    var divaIsPlayer = false
    var sessionActive = false
        private set
    var buffering = false
        private set

    fun createSession() {
        val config = convivaConfig ?: return
        sessionActive = true
        buffering = false
        Log.i(TAG, "createSession ${config.assetName} live=${config.isLive} stream=${config.streamUrl}")
    }

    fun reportBufferStart() {
        if (!sessionActive) return
        buffering = true
        Log.i(TAG, "reportBufferStart")
    }

    fun release() {
        if (sessionActive) Log.i(TAG, "release")
        sessionActive = false
        buffering = false
    }

    override fun isAdPlaying(): Boolean = false

    override fun onBuffering(view: EMVideoView, buffering: Boolean) {
        if (buffering) reportBufferStart() else this.buffering = false
    }

    override fun onDestroy() {
        release()
    }

    companion object {
        private const val TAG = "ConvivaPlugin"
    }
}
