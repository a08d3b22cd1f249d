package com.devbrackets.android.exomedia.exomediademo.manager

import com.devbrackets.android.exomedia.data.MediaItemBasic

/**
 * Shared holder of the item the audio service plays (set by AudioServiceBinder on each configuration).
 */
class PlayerManager {
    private var mediaItem: MediaItemBasic? = null

    fun getCurrentMediaItem(): MediaItemBasic? = mediaItem

    fun setCurrentMediaItem(mediaItem: MediaItemBasic?) {
        this.mediaItem = mediaItem
    }

    companion object {
        @JvmField
        var instance: PlayerManager? = null
    }
}
