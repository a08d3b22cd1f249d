/*
 * Callbacks an ad SDK integration makes on its host as ads run: one setup call naming the slots it
 * serves, per-ad and per-slot events that each carry a PTAdEvent, and requests to pause, resume or
 * start the main content.
 */
package com.devbrackets.android.exomedia.plugins

/**
 * Ad events of an ad SDK (FreeWheel) reported to the video view.
 */
interface AdStatusListener {
    /**
     * Called once the SDK is set up; the three flags cover the preroll, midroll and postroll slots
     * in that order.
     */
    fun onAdSdkInit(videoplazaPreroll: Boolean, videoplazaMidroll: Boolean, videoplazaPostroll: Boolean)

    fun onAdStopped(ptAdEvent: PTAdEvent)

    fun onEmptyPostroll()

    fun onEventAdBufferEnd(ptAdEvent: PTAdEvent)

    fun onEventAdBufferStart(ptAdEvent: PTAdEvent)

    fun onEventAdClick(ptAdEvent: PTAdEvent)

    fun onEventAdError(ptAdEvent: PTAdEvent)

    fun onEventAdImpression(ptAdEvent: PTAdEvent)

    fun onEventAdImpressionEnd(ptAdEvent: PTAdEvent)

    fun onEventAdLoaded(ptAdEvent: PTAdEvent)

    fun onEventAdPause(ptAdEvent: PTAdEvent)

    fun onEventAdResellerError(ptAdEvent: PTAdEvent)

    fun onEventAdResume(ptAdEvent: PTAdEvent)

    fun onEventAdStart(ptAdEvent: PTAdEvent)

    /**
     * The SDK asks the host to pause or resume the main content around an ad.
     */
    fun onEventRequestContentVideoPause(ptAdEvent: PTAdEvent)

    fun onEventRequestContentVideoResume(ptAdEvent: PTAdEvent)

    fun onEventSlotEnded(ptAdEvent: PTAdEvent)

    fun onEventSlotStarted(ptAdEvent: PTAdEvent)

    fun onPlayMainVideo()
}
