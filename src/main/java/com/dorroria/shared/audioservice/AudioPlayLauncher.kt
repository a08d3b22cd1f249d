/*
 * Starts the exomedia audio service with a built service config and a start position worked out
 * from the saved seek, the duration and the manager's last position. Instances are passed as the
 * last argument of the manager's live or on-demand play calls. The live form also posts a delayed
 * broadcast to begin playback, and may turn ads back on through the shared manager flags.
 */
package com.dorroria.shared.audioservice

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.devbrackets.android.exomedia.service.AudioPlayConfig
import com.devbrackets.android.exomedia.service.AudioService
import com.devbrackets.android.exomedia.service.AudioServiceConfig
import java.util.concurrent.TimeUnit

class AudioPlayLauncher private constructor(
    private val isLive: Boolean,
    private val context: Context,
    private val seekSeconds: Long?,
    private val manager: AudioServiceManager,
    private val durationSeconds: Long?,
    private val isAbsoluteSeek: Boolean,
    private val playbackSpeed: Float?,
) : (AudioServiceConfig) -> Unit {

    /**
     * Context-first form: builds an on-demand launcher (isLive false).
     */
    constructor(
        context: Context,
        seekSeconds: Long?,
        manager: AudioServiceManager,
        durationSeconds: Long?,
        isAbsoluteSeek: Boolean,
        playbackSpeed: Float?,
    ) : this(false, context, seekSeconds, manager, durationSeconds, isAbsoluteSeek, playbackSpeed)

    /**
     * Manager-first form: the same arguments in a different order, but it builds a live launcher
     * (isLive true).
     */
    constructor(
        manager: AudioServiceManager,
        context: Context,
        seekSeconds: Long?,
        durationSeconds: Long?,
        isAbsoluteSeek: Boolean,
        playbackSpeed: Float?,
    ) : this(true, context, seekSeconds, manager, durationSeconds, isAbsoluteSeek, playbackSpeed)

    override fun invoke(config: AudioServiceConfig) {
        if (!isLive) {
            AudioService.startPlayAudioService(context, config, AudioPlayConfig(startPosition(), null, playbackSpeed))
            return
        }
        // A false liveLoaded gives true. A true liveLoaded also needs liveEnabled true. A null
        // liveLoaded gives false.
        val autoPlay = manager.liveLoaded.value == false ||
            (manager.liveLoaded.value == true && manager.liveEnabled.value == true)
        AudioService.startPlayAudioService(
            context,
            config,
            AudioPlayConfig(
                startPosition(),
                null,
                playbackSpeed
            )
        )
        if (autoPlay) {
            // After 300 ms on the main thread, broadcasts an Intent whose action is
            // AudioService.TAG.
            Handler(Looper.getMainLooper()).postDelayed({ context.sendBroadcast(Intent(AudioService.TAG)) }, 300L)
        }
        if (manager.liveEnabled.value == false) {
            manager.adsAllowed = true
        }
    }

    // Start position in milliseconds, or 0 when 97% or more of the audio has already been played
    private fun startPosition(): Long {
        val seek = seekSeconds ?: return 0L
        // When playedPercentage reports 97 or more, playback restarts from 0.
        if (manager.playedPercentage(seek, durationSeconds) >= 97) return 0L
        if (isAbsoluteSeek) return TimeUnit.SECONDS.toMillis(seek)
        val event = manager.lastPosition.value
        // A relative seek uses the manager's last position content as it stands. Only when there
        // is none is the seek converted, e.g. 90 s becomes 90000 ms.
        return if (event != null) event.content else TimeUnit.SECONDS.toMillis(seek)
    }
}
