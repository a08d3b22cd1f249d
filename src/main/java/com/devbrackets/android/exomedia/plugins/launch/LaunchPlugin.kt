/*
 * Reports video playback analytics through MobileCore.trackAction, driven by player and ad
 * callbacks from an EMVideoView, many of which are empty. Viewing time builds up in a
 * TimeConsumedUtils timer that the open, start, resume, seek, pause and close callbacks start,
 * stop or reset, and it is reported in seconds. A VideoViews action fires at most once per opened
 * media, gated by videoViewPending. For non-live media, onStart builds a VideoSegmentUtil whose
 * positions and flags let onProgress report the 25, 50 and 75 percent milestones once each.
 */
package com.devbrackets.android.exomedia.plugins.launch

import android.util.Log
import com.adobe.marketing.mobile.MobileCore
import com.devbrackets.android.exomedia.plugins.I3Plugin
import com.devbrackets.android.exomedia.plugins.PTAdEvent
import com.devbrackets.android.exomedia.plugins.launch.VideoSegmentUtil.VideoSegmentType
import com.devbrackets.android.exomedia.ui.widget.EMVideoView
import com.google.android.exoplayer2.Format
import kotlin.math.roundToInt

private const val TAG = "com.devbrackets.android.exomedia.plugins.launch.LaunchPlugin"

class LaunchPlugin(private val launchData: LaunchData) : I3Plugin {
    /**
     * Shared by every callback below; a startTime of 0 means no interval is running.
     */
    private val timeConsumed = TimeConsumedUtils()
    /**
     * Null until the first non-ad onStart of non-live media; onCloseMedia clears it so the next
     * media gets fresh milestones.
     */
    private var segmentTracker: VideoSegmentUtil? = null

    /**
     * Set by onOpenMedia and cleared by the first event that either counts the view (onStart) or
     * keeps it from being counted (ad start, activity resume, seek complete).
     */
    @Volatile
    var videoViewPending: Boolean = false

    override fun onPlayPauseClicked(videoView: EMVideoView, isPlaying: Boolean) {
        Log.d(TAG, "logMetadata onPlayPauseClicked play: $isPlaying")
        timeConsumed.run {
            if (isPlaying) {
                track("Clickplayvideo")
                startTimer()
            } else {
                track("Clickpausevideo")
                // stopTimer returns false when no interval was running, so nothing is sent. When
                // it returns true, the report is followed by a reset, so each VideoTimeViewed
                // covers only the time since the previous report.
                val tracked = stopTimer()
                if (tracked) {
                    sendTimeViewed()
                    totalTime = 0L
                    startTime = 0L
                }
            }
        }
    }

    fun onPlaybackStateChanged(view: EMVideoView, isPlaying: Boolean) {}

    override fun onStop() {}

    fun onBufferingStart(view: EMVideoView) {}

    override fun onCloseMedia(view: EMVideoView) {
        // Both currentMediaItem dereferences throw if no media item is set. The unfinished action
        // is skipped for live streams, zero-duration items and completed videos.
        if (!view.currentMediaItem!!.isLive && view.currentMediaItem!!.getDuration() != 0F && !view.isVideoCompleted()) {
            track("VideoNotFinish")
        }
        // Unlike pause, this does not reset the total; onOpenMedia clears it for the next item.
        if (timeConsumed.stopTimer()) {
            sendTimeViewed()
        }
        segmentTracker = null
        videoViewPending = false
    }

    override fun onPause() {}

    override fun onDestroy() {}

    fun sendTimeViewed() {
        (launchData.contextData.clone() as HashMap<String, String>).let { eventData ->
            eventData["VideoTimeViewed"] = (timeConsumed.totalTime.toFloat() / 1000).roundToInt().toString()
            sendAction("VideoTimeViewed", eventData)
        }
    }

    fun onPlayingAdType(playingAdType: String) {}

    fun onStopped(view: EMVideoView) {}

    fun onStart() {}

    override fun onStart(view: EMVideoView) {
        // None of this runs while videoplazaActive is true, so ad playback neither counts a view
        // nor starts the timer.
        if (!view.videoplazaActive) {
            if (videoViewPending) {
                videoViewPending = false
                track("VideoViews")
            }
            timeConsumed.startTimer()

            if (!view.currentMediaItem!!.isLive) {
                if (segmentTracker == null) {
                    // The media item's duration is scaled by 1000 before the tracker is built, and
                    // onProgress compares its values against the tracker's positions.
                    segmentTracker = VideoSegmentUtil(view.currentMediaItem!!.getDuration().toLong() * 1000)
                }
            }
        }
    }

    fun onAdResumed(ptAdEvent: PTAdEvent) {}

    fun onAdSkipped(ptAdEvent: PTAdEvent) {}

    fun onSeekStarted(view: EMVideoView, position: Long) {}

    override fun isAdPlaying(): Boolean {
        return false
    }

    fun onAdBreakStarted(ptAdEvent: PTAdEvent) {}

    fun onAdPaused(ptAdEvent: PTAdEvent) {}

    fun onAdBreakEnded(ptAdEvent: PTAdEvent) {}

    fun onMuted(view: EMVideoView) {}

    fun onAdProgress(ptAdEvent: PTAdEvent) {}

    /**
     * Clearing the flag means the start that follows an ad does not count a view.
     */
    override fun onAdStarted(start: Boolean, ptAdEvent: PTAdEvent) {
        videoViewPending = false
        track("AdImpressions")
    }

    override fun onFormatChanged(emVideoView: EMVideoView, format: Format?, useElapsed: Boolean) {}

    fun onAdClicked(ptAdEvent: PTAdEvent) {}

    fun onBufferingEnd(view: EMVideoView) {}

    fun onVideoPaused(view: EMVideoView) {}

    fun onRestart() {}

    fun onCreate() {}

    fun onUnmuted(view: EMVideoView) {}

    fun onFullscreenExited(view: EMVideoView) {}

    fun onFullscreenEntered(view: EMVideoView) {}

    fun onAdFinished(success: Boolean, ptAdEvent: PTAdEvent) {}

    fun onResume() {}

    override fun onCompletion(view: EMVideoView) {
        Log.d(TAG, "onCompletion videoPlazaActive ${view.videoplazaActive}")
        Log.d(TAG, "onCompletion isPlayingAnAd ${view.isPlayingAnAd}")
        if (!view.videoplazaActive) {
            track("Videocompletes")
        }
    }

    /**
     * startTimer begins a new interval from now, and an interval that is already running is
     * replaced rather than added.
     */
    override fun onActivityResumed(view: EMVideoView) {
        if (!view.videoplazaActive) {
            videoViewPending = false
            timeConsumed.startTimer()
        }
    }

    override fun onOpenMedia(view: EMVideoView) {
        videoViewPending = true
        timeConsumed.totalTime = 0L
        timeConsumed.startTime = 0L
    }

    fun onError(view: EMVideoView) {}

    override fun onProgress(view: EMVideoView, progress: Int) {
        segmentTracker?.let { tracker ->
            val onSegmentReached = { segbucket: VideoSegmentType ->
                track("VideosegmentViews")

                when (segbucket) {
                    VideoSegmentType.SEGMENT_25 -> track("Reproduccionvideo25%")
                    VideoSegmentType.SEGMENT_50 -> track("Reproduccionvideo50%")
                    VideoSegmentType.SEGMENT_75 -> track("Reproduccionvideo75%")
                    else -> {}
                }
            }
            // Example: if the first progress value already exceeds threeQuartersPosition, only the
            // 75 case fires, with a single VideosegmentViews action, and the 25 and 50 milestones
            // are never sent for this media.
            val position = progress.toLong()
            // Only the furthest newly passed segment is reported; earlier ones are marked as reached too
            when {
                !tracker.threeQuartersReached && position > tracker.threeQuartersPosition -> {
                    tracker.quarterReached = true
                    tracker.halfReached = true
                    tracker.threeQuartersReached = true
                    onSegmentReached(VideoSegmentType.SEGMENT_75)
                }
                !tracker.halfReached && position > tracker.halfPosition -> {
                    tracker.quarterReached = true
                    tracker.halfReached = true
                    onSegmentReached(VideoSegmentType.SEGMENT_50)
                }
                !tracker.quarterReached && position > tracker.quarterPosition -> {
                    tracker.quarterReached = true

                    onSegmentReached(VideoSegmentType.SEGMENT_25)
                }
            }
        }
    }

    override fun onSeekComplete(view: EMVideoView) {
        if (!view.videoplazaActive) {
            videoViewPending = false
            timeConsumed.startTimer()
        }
    }

    fun track(key: String) {
        // The shared contextData map itself is passed, so any evar21 value that sendAction writes
        // stays in it for later actions.
        sendAction(
                key,
                launchData.contextData
        )
    }

    companion object {
        // Known actions get their evar21 interaction label before being tracked
        fun sendAction(dataKey: String, eventData: HashMap<String, String>) {
            // Other keys are sent with the map unchanged.
            when (dataKey) {
                "Clickplayvideo" -> eventData["evar21"] = "video:play"
                "Clickpausevideo" -> eventData["evar21"] = "video:pause"
                "ClickEnPlayerDirecto" -> eventData["evar21"] = "interaccion:click:player_directo"
                "VideoNotFinish" -> eventData["evar21"] = "video:no_finalizado"
            }

            MobileCore.trackAction(dataKey, eventData)
        }
    }
}
