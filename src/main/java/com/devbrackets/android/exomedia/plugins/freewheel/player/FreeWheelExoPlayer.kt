/*
 * Implements FreeWheel's custom player on top of an ExoPlayer view, so ad video renders in this
 * view and reports its duration and playhead in milliseconds. Each playhead poll doubles as a
 * stall check. When the position equals the one seen on the previous poll, it tries to re-prepare
 * an idle player with no tracks, start a ready but paused one, and log an ended one. Playback
 * errors go to Crashlytics, and volume changes catch their exceptions. A lazily built 100 MB
 * least-recently-used disk cache lives in the app cache directory.
 */
package com.devbrackets.android.exomedia.plugins.freewheel.player

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.File
import tv.freewheel.extension.openmeasurement.FWOMSDKFriendlyObstructionConfiguration
import tv.freewheel.renderers.temporal.AdListener
import tv.freewheel.renderers.temporal.CustomPlayer

class FreeWheelExoPlayer protected constructor(context: Context) : StyledPlayerView(context), CustomPlayer, Player.Listener {

    @JvmField
    var adListener: AdListener? = null

    @JvmField
    var simpleCache: SimpleCache? = null

    @JvmField
    var lastPlayheadPosition: Long = 0L

    private fun getPlayheadTimeErrorStateEnded() {
        this.player?.apply {
            if (playbackState == Player.STATE_ENDED) {
                Log.d(TAG, "getPlayheadTimeErrorStateEnded: $playbackState")
            }
        }
    }

    private fun getPlayheadTimeErrorStatePrepare() {
        this.player?.apply {
            if (playbackState == Player.STATE_IDLE) {
                // Zero track groups means nothing was loaded, so playback restarts from the
                // default position.
                val tcount = this.currentTracks.groups.size
                if (tcount == 0) {
                    Log.d(TAG, "getPlayheadTimeErrorStateStart: $playbackState")
                    seekToDefaultPosition()
                    prepare()
                }
            }
        }
    }

    private fun getPlayheadTimeErrorStateStart() {
        this.player?.apply {
            if (playbackState == Player.STATE_READY && !this.isPlaying) {
                Log.d(TAG, "getPlayheadTimeErrorStateStart: $playbackState")
                play()
            }
        }
    }

    private fun getPlayheadTimeErrorTimeout() {
        this.player?.apply {
            // Equal positions on consecutive polls count as a stall: e.g. 5000 then 5000 triggers
            // recovery, and so does a first poll at 0 against the initial 0. Recovery runs
            // prepare, then start, then the ended check.
            if (currentPosition == lastPlayheadPosition) {
                Log.d(TAG, "getPlayheadTimeErrorTimeout: $playbackState")
                getPlayheadTimeErrorStatePrepare()
                getPlayheadTimeErrorStateStart()
                getPlayheadTimeErrorStateEnded()
            }
        }
        // Recorded after the checks so the next poll compares against this one; a missing player
        // stores 0.
        lastPlayheadPosition = this.player?.currentPosition ?: 0L
    }

    private fun getSimpleCacheSingleton(): SimpleCache {
        Log.d(TAG, "getSimpleCacheSingleton $simpleCache")
        // Built once per instance and then reused; the exoCacheFW directory under the app cache
        // holds up to 100 MB and evicts the least recently used entries first.
        if (null == simpleCache) {
            val cacheFile = File(context.cacheDir, "exoCacheFW")
            val standaloneDatabaseProvider = StandaloneDatabaseProvider(context)
            simpleCache = SimpleCache(cacheFile, LeastRecentlyUsedCacheEvictor(
                100L * 1024 * 1024 /* 100 MB */), standaloneDatabaseProvider)
        }
        return simpleCache ?: throw NullPointerException()
    }

    private fun setAdListener(adListener: AdListener?) {
        // Null is ignored, so a listener that has been set cannot be cleared here.
        if (adListener != null) {
            this.adListener = adListener
        }
    }

    /**
     * The view itself is what the ad SDK places on screen.
     */
    override fun getAdView(): View  = this

    /**
     * Uses the player's duration as reported, in milliseconds, or 0.0 when no player is attached.
     */
    override fun getDuration(): Double = this.player?.duration?.toDouble() ?: 0.0

    override fun getFriendlyObstructions(): List<FWOMSDKFriendlyObstructionConfiguration>? {
        return null
    }

    override fun getPlayer(): Player? {
        return null
    }

    override fun getPlayheadTime(): Double {
        // Runs the stall check first, which also refreshes lastPlayheadPosition to the current
        // position.
        getPlayheadTimeErrorTimeout()
        return lastPlayheadPosition.toDouble()
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        Log.d(TAG, "onPlaybackStateChanged: $playbackState")
        // Only the ended state acts; the others just log.
        when (playbackState) {
            Player.STATE_IDLE -> {
                Log.d(TAG, "onPlaybackStateChanged: playbackStateIdle")
            }
            Player.STATE_BUFFERING -> {
                Log.d(TAG, "onPlaybackStateChanged: playbackStateBuffering")
            }
            Player.STATE_ENDED -> {
                Log.d(TAG, "onPlaybackStateChanged: playbackStateEnded")
                if (adListener != null) {
                    AdListener.a.b("AdListener.onAdEnded")
                }
                Log.d(TAG, "stop")
                throw NullPointerException()
            }
            Player.STATE_READY -> {
                Log.d(TAG, "onPlaybackStateChanged: playbackStateReady")
            }
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        Log.d(TAG, "onPlayerError: ${error.message}")
        // Every error is recorded, whether or not an ad listener is set.
        FirebaseCrashlytics.getInstance().recordException(error)
        if (adListener != null) {
            error.message
            throw NullPointerException()
        }
    }

    fun setPreload(preload: Boolean) {
        // No-op
    }

    override fun setVolume(volume: Float) {
        // An Exception from the player is caught here instead of reaching the caller, and the
        // error details are only built when an ad listener is set.
        try {
            Log.d(TAG, "setVolume: $volume")
            this.player?.apply {
                setVolume(volume)
            }
        } catch (e: Exception) {
            adListener?.run {
                val eRroStr = e.message
                AdListener.a.b("AdListener.onAdError failWithError errorCode:setVolume error, errorMessage:$eRroStr")
                val bundle = Bundle()
                bundle.putString("errorCode", "setVolume error")
                bundle.putString("errorInfo", eRroStr)
            }
        }
    }

    companion object {
        private const val TAG = "FreeWheelExoPlayer"
    }
}
