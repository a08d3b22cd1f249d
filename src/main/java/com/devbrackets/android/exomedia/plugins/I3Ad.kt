package com.devbrackets.android.exomedia.plugins

import android.net.Uri
import com.devbrackets.android.exomedia.ui.widget.EMVideoView

/**
 * An ad played by [EMVideoView.playAd]: its uri and the callbacks of its own playback.
 */
interface I3Ad {
    val uri: Uri?

    fun onCompletion(view: EMVideoView)

    fun onPrepared()

    fun onStart()
}
