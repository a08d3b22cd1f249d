package com.devbrackets.android.exomedia.plugins.vastreader

import android.content.Context
import android.media.AudioManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.devbrackets.android.exomedia.plugins.I3AbstractAd
import com.devbrackets.android.exomedia.ui.widget.EMVideoView
import com.google.ads.interactivemedia.v3.api.AdPodInfo
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate
import java.util.Timer
import java.util.TimerTask

/**
 * The adapter class that implements the [VideoAdPlayer] interface
 * to communicate to the Ima SDK about the current status of the
 * AdPlayer, and to be informed about the various callbacks that
 * come from the SDK. Ads are played in the given [EMVideoView].
 */
class VideoAdPlayerAdapter(val videoView: EMVideoView?) : VideoAdPlayer {

    var adMediaInfo: AdMediaInfo? = null
    private var adTrackingTimer: Timer? = null

    /**
     * Read on completion to decide whether the finished ad is the last of its pod.
     */
    var adPodInfo: AdPodInfo? = null

    /**
     * We will use this value to save the position in which the ad was paused,
     * so that if it's resumed, it can enter that position instead of replaying the whole ad
     */
    private var savedPosition: Long = 0

    /**
     * We ask the Android's OS for the audio playback manager in order to read the volume.
     */
    private val audioManager: AudioManager? = videoView?.context?.getSystemService(Context.AUDIO_SERVICE) as? AudioManager?

    /**
     * The list of [VideoAdPlayer.VideoAdPlayerCallback] that are informed of ad events
     */
    val callbacks: MutableList<VideoAdPlayer.VideoAdPlayerCallback> = ArrayList()

    /**
     * Notifies the callbacks that the current ad has ended.
     */
    @Suppress("unused")
    fun notifyAdEnded() {
        Log.i("VideoAdPlayerAdapter", "notifyImaSdkAboutAdEnded")

        //If I don't put this to 0, it will recover the position in which its paused
        savedPosition = 0


        // Nothing is sent until loadAd has stored an ad.
        if (adMediaInfo != null) {
            for (callback in callbacks) {
                callback.onEnded(adMediaInfo!!)
            }
        }

    }

    /**
     * Tells the callbacks the current ad's progress (every 250 ms while an ad plays).
     */
    fun notifyAdProgress() {
        val info = adMediaInfo ?: return
        val progress = adProgress
        for (callback in callbacks) {
            callback.onAdProgress(info, progress)
        }
    }

    /**
     * Adds a callback to our List
     */
    override fun addCallback(videoAdPlayerCallback: VideoAdPlayer.VideoAdPlayerCallback) {
        callbacks.add(videoAdPlayerCallback)
    }

    /**
     * Simple method that stops the ad tracking time
     */
    fun stopAdTracking() {
        Log.i("VideoAdPlayerAdapter", "stopAdTracking")
        adTrackingTimer?.cancel()
        adTrackingTimer = null
    }

    /**
     * Basic getter for an ad's progress
     */
    override fun getAdProgress(): VideoProgressUpdate {
        // Reports 0 for both position and duration when there is no view.
        return VideoProgressUpdate(videoView?.currentPosition ?: 0, videoView?.duration ?: 0)
    }

    /**
     * Returns the current volume. The playback volume is controlled at the operating system level, but we are sending
     * this information to make IMA happy and comply with the API.
     */
    override fun getVolume(): Int {
        // Falls back to 0 when no AudioManager could be obtained.
        return (audioManager?.let {
                val playbackVolume = it.getStreamVolume(AudioManager.STREAM_MUSIC)
                val maxVolume = it.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                playbackVolume * 100 / maxVolume
            } ?: 0)

    }

    /**
     * Stores the ad to play and notifies the callbacks that it has been loaded
     */
    override fun loadAd(adMediaInfo: AdMediaInfo, adPodInfo: AdPodInfo) {
        // Stored before the callbacks fire so later playback and completion see this ad and its
        // pod.
        this.adMediaInfo = adMediaInfo
        this.adPodInfo = adPodInfo

        Log.i("VideoAdPlayerAdapter", "notifyImaSdkAboutAdLoaded")
        for (callback in callbacks) {
            callback.onLoaded(adMediaInfo)
        }
    }

    /**
     * Pause ad method: called by the IMA Sdk.
     * We save the position in which the ad is paused and stop the ad tracking
     */
    override fun pauseAd(adMediaInfo: AdMediaInfo) {
        Log.i("VideoAdPlayerAdapter", "pauseAd")
        // Saved so a later prepare seeks here instead of replaying the ad; 0 when there is no
        // view.
        savedPosition = videoView?.currentPosition ?: 0
        videoView?.pause()
        stopAdTracking()
        for (callback in callbacks) {
            callback.onPause(adMediaInfo)
        }
    }

    /**
     * Plays the ad in the video view; errors while starting it are logged.
     * Once prepared, playback continues from the saved position, if any,
     * and a timer starts tracking the ad's progress.
     */
    override fun playAd(adMediaInfo: AdMediaInfo) {
        try {
            videoView?.playAd(object : I3AbstractAd() {
                override val uri: Uri?
                get() = Uri.parse(adMediaInfo.url)

                override fun onCompletion(view: EMVideoView) {
                    super.onCompletion(view)
                    // Reset so the next ad starts at its beginning rather than at this ad's pause
                    // point.
                    savedPosition = 0
                    // The last ad of a pod has adPosition equal to totalAds, e.g. 3 of 3 hands
                    // back to content while 2 of 3 keeps the ad flags set. With no adPodInfo both
                    // sides are null, so this branch runs.
                    if (adPodInfo?.adPosition == adPodInfo?.totalAds) {
                        Log.d("VideoAdPlayerAdapter", "onCompletion put videoPlazaActive to false")
                        view.videoplazaActive = false
                        view.isPlayingAnAd = false
                        notifyAdEnded()
                        videoView?.resumeContentAtStoredPosition()
                    } else {
                        Log.d("VideoAdPlayerAdapter", "onCompletion put videoPlazaActive to true")
                        view.videoplazaActive = true
                        view.isPlayingAnAd = true
                        notifyAdEnded()
                    }
                }

                override fun onPrepared() {
                    // Only a pause leaves a non-zero position; notifyAdEnded and onCompletion put
                    // it back to 0.
                    if (savedPosition > 0) {
                        videoView?.seekTo(savedPosition, false)
                    }
                    videoView?.start()

                    Log.i("VideoAdPlayerAdapter", "startAdTracking")
                    // Keeps a repeated prepare from starting a second timer. pauseAd and stopAd
                    // cancel it and null it, so the next prepare starts a fresh one.
                    if (adTrackingTimer == null) {
                        val timer = Timer()
                        // First run after 250 ms, then every 250 ms on the Timer's own thread, so
                        // the work is posted to the main looper.
                        timer.schedule(object : TimerTask() {
                            override fun run() {
                                Handler(Looper.getMainLooper()).post { notifyAdProgress() }
                            }
                        }, 250, 250)

                        adTrackingTimer = timer

                    }
                }
            })
        } catch (ex: Exception) {
            // Failures while starting the ad are only logged, with a fixed message when the
            // exception has none.
            Log.d("VideoAdPlayerAdapter", ex.message ?: "Error playing advertising")
        }
    }

    /**
     * Release method which drops the reference to the ad tracking timer
     */
    override fun release() {
        stopAdTracking()
    }

    /**
     * Removes a callback from our List
     */
    override fun removeCallback(videoAdPlayerCallback: VideoAdPlayer.VideoAdPlayerCallback) {
        callbacks.remove(videoAdPlayerCallback)
    }

    /**
     * Stop ad method: called by IMA Sdk; stops the ad tracking
     */
    override fun stopAd(adMediaInfo: AdMediaInfo) {
        Log.i("VideoAdPlayerAdapter", "stopAd")
        stopAdTracking()
    }

    companion object
}
