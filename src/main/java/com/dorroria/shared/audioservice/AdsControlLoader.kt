package com.dorroria.shared.audioservice

import android.content.Context

/**
 * Step of the start chain run once the manager is ready: loads the ads control (the ads gap) and
 * then goes on with [ConvivaPostInitAction], also when the load fails. adsEnabled is the freewheel
 * result that [AudioServiceSignalCallback] received.
 */
class AdsControlLoader(
    private val manager: AudioServiceManager,
    private val context: Context,
    private val isLive: Boolean,
    private val serviceContext: Context,
    private val autoplay: Boolean,
    private val adsEnabled: Boolean,
    private val sourceName: String?,
    private val seekSeconds: Long?,
    private val durationSeconds: Long?,
    private val isAbsoluteSeek: Boolean,
    private val playbackSpeed: Float?,
) : () -> Unit {
    override fun invoke() {
        manager.loadAdsControl(
            ConvivaPostInitAction(
                manager, context, isLive, serviceContext, autoplay, adsEnabled, sourceName,
                seekSeconds, durationSeconds, isAbsoluteSeek, playbackSpeed
            )
        )
    }
}
