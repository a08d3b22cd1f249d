/*
 * Tracks ad and content playback for a video view and drives the FreeWheel contexts and current ad
 * slot from player and activity lifecycle callbacks. Every video state change goes through
 * setVideoAppState2, which remembers the last state it passed on so that repeats are dropped.
 * Activity pause saves the content position and pauses the slot. Resume restores that position
 * only when no slot is set and the user did not pause, then resumes the slot. onDestroy ends the
 * cycle: it sends STOPPED, disposes both contexts and clears them, so later calls that go through
 * the contexts do nothing.
 */
package com.devbrackets.android.exomedia.plugins.freewheel

import android.util.Log
import android.view.View
import com.devbrackets.android.exomedia.plugins.I3AbstractPlugin
import com.devbrackets.android.exomedia.ui.widget.EMVideoView
import tv.freewheel.ad.interfaces.IAdContext
import tv.freewheel.ad.interfaces.IConstants
import tv.freewheel.ad.interfaces.ISlot

@Suppress("unused")
open class FreeWheelPlugin : I3AbstractPlugin() {
    interface AdCounterUpdater

    /**
     * Content position in milliseconds, captured in onActivityPaused while playing; zero means
     * there is nothing to restore.
     */
    var savedPosition: Long = 0
    var activityContext: IAdContext? = null
    /**
     * May refer to the same object as activityContext, which onDestroy checks before disposing.
     */
    var fwContext: IAdContext? = null
    var slot: ISlot? = null
    var paused = false
    var adPlaying = false
    /**
     * Last state actually forwarded to fwContext, not the last one requested.
     */
    var videoState: IConstants.VideoState? = null
    /**
     * While false, only STOPPED and COMPLETED get past setVideoAppState2.
     */
    var trackingVideoState = false

    fun setVideoAppState2(videoState: IConstants.VideoState) {
        Log.d(TAG, "setVideoAppState() called with: videoState = [$videoState] lastVideoState: ${this.videoState} fwContext is null: ${fwContext == null} trackingVideoState: $trackingVideoState")
        // Forwards only on a change and only while a context is present, and lets non-terminal
        // states through only while tracking is on; e.g. with tracking off, PLAYING is dropped and
        // videoState keeps its old value, while STOPPED goes through.
        if (videoState != this.videoState
            && fwContext != null
            && (videoState == IConstants.VideoState.STOPPED || videoState == IConstants.VideoState.COMPLETED || trackingVideoState)
        ) {
            Log.d(TAG, "setVideoAppState set [$videoState]")
            fwContext?.g(videoState)
            this.videoState = videoState
        }
    }

    fun onSeek(videoView: EMVideoView, seeking: Boolean) {
        val slot = slot
        // Ignores seeks unless content is playing or an ad is running.
        if (videoState !== IConstants.VideoState.PLAYING && !adPlaying) {
            return
        }

        if (adPlaying && slot != null) {
            // Stops the slot only when its m() is the PAUSE_MIDROLL constant, compared by
            // identity.
            if (slot.m() === IConstants.TimePositionClass.PAUSE_MIDROLL) {
                slot.stop()
            }
        }
    }

    override fun onStart(view: EMVideoView) {
        setVideoAppState2(IConstants.VideoState.PLAYING)
        view.videoplazaActive = false
        showTimeControls(view)
    }

    fun onMidroll(view: EMVideoView) {
        val lastMidrollCuePoint: Long = 0
        view.duration
        Log.i(TAG, "lastMidrollCuePoint $lastMidrollCuePoint")
        val currentPosition = view.currentPosition
        if (currentPosition <= lastMidrollCuePoint) {
            return
        }

        // Clears the view's pending midroll flag before the time controls are shown again.
        view.videoplazaMidroll = false
        Log.i(TAG, "videoplazaMidroll pending ${view.videoplazaMidroll}")
        // show time controls
        showTimeControls(view)
    }

    fun onCompleted(view: EMVideoView) {
        if (IConstants.VideoState.COMPLETED != videoState) {
            return
        }
    }

    override fun onActivityStarted(view: EMVideoView) {
        // Forwards the STARTED activity state only while a slot exists.
        slot?.run {
            activityContext?.a(IConstants.ActivityState.STARTED)
        }
    }

    fun onAdEnd(view: EMVideoView) {
        view.adClicked = false
        adPlaying = false
    }

    fun onBufferUpdate(view: EMVideoView, percent: Int) {
        if (!view.isVideoCompleted()) {
            return
        }
    }

    override fun onActivityRestarted(view: EMVideoView) {
        activityContext?.a(IConstants.ActivityState.RESTARTED)
    }

    override fun onDestroy() {
        Log.d(TAG, "onDestroy")
        // Sent before disposal because setVideoAppState2 skips the call once fwContext is null.
        setVideoAppState2(IConstants.VideoState.STOPPED)
        activityContext?.run {
            dispose()
        }
        fwContext?.run {
            // The identity check keeps a context shared with activityContext from being disposed a
            // second time.
            if (this !== activityContext) {
                this.dispose()
            }
        }

        activityContext = null
        fwContext = null
    }

    override fun onPause(view: EMVideoView) {
        adPlaying = false
        // Checked in onActivityResumed so that a user pause is not undone by an automatic restart.
        paused = true
        setVideoAppState2(IConstants.VideoState.PAUSED)
    }

    override fun onCloseMedia(view: EMVideoView) {
        adPlaying = false
        view.videoplazaActive = false
        slot?.run {
            slot = null
        }
    }

    override fun onActivityStopped(view: EMVideoView) {
        trackingVideoState = false
        activityContext?.a(IConstants.ActivityState.STOPPED)
    }

    override fun onActivityResumed(view: EMVideoView) {
        activityContext?.a(IConstants.ActivityState.RESUMED)

        // Restores content only: e.g. savedPosition 42000, not paused and no slot seeks to 42 s,
        // starts playback and reports PLAYING.
        if (savedPosition > 0 && !paused && slot == null) {
            view.seekTo(savedPosition, false)
            view.start()
            setVideoAppState2(IConstants.VideoState.PLAYING)
        }
        slot?.resume()
    }

    override fun onActivityPaused(view: EMVideoView) {
        activityContext?.a(IConstants.ActivityState.PAUSED)
        // When the view is not playing, savedPosition keeps its earlier value.
        if (view.isPlaying) {
            savedPosition = view.currentPosition
        }
        slot?.pause()
    }

    companion object {
        private const val TAG = "FreeWheelPlugin"

        /**
         * Static on the JVM so Java callers can reach it without going through the companion; it
         * makes the current and end time labels visible when the view has controls.
         */
        @JvmStatic
        fun showTimeControls(view: EMVideoView) {
            view.getVideoControls()?.apply {
                currentTime?.apply {
                    if (visibility != View.VISIBLE) {
                        visibility = View.VISIBLE
                    }
                }
                endTime?.apply {
                    if (visibility != View.VISIBLE) {
                        visibility = View.VISIBLE
                    }
                }
            }
        }
    }
}
