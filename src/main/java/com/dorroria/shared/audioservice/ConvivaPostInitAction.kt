package com.dorroria.shared.audioservice

import android.content.Context
import com.dorroria.shared.entity.ConvivaSettingsVO

/**
 * Step of the start chain run after the ads control is known (loaded or failed): loads the
 * Conviva settings, and [start]s the foreground playback with them ([ConvivaStateCallback]) or,
 * when they can't be had, with [ConvivaSettingsVO.DEFAULT] ([ResultFallbackHandler]).
 */
class ConvivaPostInitAction(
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
        manager.loadConvivaSettings(ConvivaStateCallback(manager, this), ResultFallbackHandler(manager, this))
    }

    /** Asks for the consent string, then plays with these settings. */
    fun start(convivaSettings: ConvivaSettingsVO) {
        manager.startForeground(
            ForegroundServiceStarter(
                context, serviceContext, manager, convivaSettings, playbackSpeed, seekSeconds,
                durationSeconds, sourceName, isLive, autoplay, adsEnabled, isAbsoluteSeek
            )
        )
    }
}
