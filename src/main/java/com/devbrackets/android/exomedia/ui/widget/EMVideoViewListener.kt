package com.devbrackets.android.exomedia.ui.widget

import com.devbrackets.android.exomedia.plugins.PTAdEvent

/**
 * Listener of an [EMVideoView] for its ad slots, ad clicks and impressions, an empty postroll and
 * the reconnection after a network error.
 */
interface EMVideoViewListener {
    fun onEventAdImpression(ptAdEvent: PTAdEvent)

    fun onEventAdSlotEnded(ptAdEvent: PTAdEvent)

    fun onEventAdSlotStarted(ptAdEvent: PTAdEvent)

    fun onEventAdClick(ptAdEvent: PTAdEvent)

    fun onReconnectAfterNetworkError()

    fun onEmptyPostroll()
}
