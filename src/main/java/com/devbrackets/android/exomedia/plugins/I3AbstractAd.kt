package com.devbrackets.android.exomedia.plugins

import com.devbrackets.android.exomedia.ui.widget.EMVideoView

/**
 * No-op base for [I3Ad]: subclasses give the uri and override the callbacks they need.
 */
abstract class I3AbstractAd : I3Ad {

    override fun onCompletion(view: EMVideoView) {
    }

    override fun onPrepared() {
    }

    override fun onStart() {
    }
}
