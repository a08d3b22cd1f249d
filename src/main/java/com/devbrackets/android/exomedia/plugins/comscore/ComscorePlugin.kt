/*
 * Reports playback of an EMVideoView to Comscore streaming analytics by turning player callbacks
 * into calls on ComscoreHelper. Progress is tracked with a shared NONE/PLAY/STOP state, so each
 * callback sends a play or pause only when that state actually changes. Content and ad metadata
 * are pushed into ComscoreHelper in onPrepared and onAdStarted before any play call. currentVideo
 * marks whether a content session is open: completion and close clear it, and onSeekComplete uses
 * that to reopen the session. A seek that arrives before the media is ready sets
 * pendingOnSeekStart, which onPrepared picks up later.
 */
package com.devbrackets.android.exomedia.plugins.comscore

import android.util.Log
import androidx.privacysandbox.ads.adservices.topics.a_2
import com.comscore.streaming.StreamingAnalytics
import com.devbrackets.android.exomedia.plugins.I3AbstractPlugin
import com.devbrackets.android.exomedia.plugins.PTAdEvent
import com.devbrackets.android.exomedia.plugins.video.Video
import com.devbrackets.android.exomedia.ui.widget.EMVideoView

/**
 * isLiveContent is passed to every ComscoreHelper play call made by this object, while ad type
 * codes use the media item's own live flag.
 */
class ComscorePlugin(@JvmField val isLiveContent: Boolean) : I3AbstractPlugin() {
    companion object {
        @JvmField
        var instance: ComscorePlugin? = null
        @JvmField
        var state: ComscoreState? = ComscoreState.NONE
        @JvmStatic
        fun resetState() {
            state = ComscoreState.NONE
        }

        // Comscore ad type code for a live ad or a preroll, midroll or postroll
        @JvmStatic
        fun getAdTypeCode(adType: String, isLive: Boolean): Int {
            return if (isLive) {
                221
            } else if (adType == "pre") {
                211
            } else if (adType == "mid") {
                212
            } else if (adType == "post") {
                213
            } else {
                200
            }
        }

        @JvmField
        var savedPosition = 0

    }

    @JvmField
    var currentVideo: Video? = null
    @JvmField
    var pendingOnSeekStart = false
    enum class ComscoreState {
        NONE, PLAY, STOP
    }

    @JvmField
    var adMetadataProvider: a_2? = null
    @JvmField
    var contentMetadata: HashMap<String?, Any?>? = null
    @JvmField
    var contentLength = 0

    public fun clone(): Any? {
        try {
            throw CloneNotSupportedException()
        } catch (e: CloneNotSupportedException) {
            println("No se puede clonar un objeto singleton")
        }
        return null
    }

    /**
     * The companion fields are cleared under a lock on the class object. After this, state is
     * null, so later callbacks fall into their else branches until onAdStarted or a play path sets
     * it again.
     */
    override fun onDestroy() {
        Log.d("ComscorePlugin", "onDestroy")
        synchronized(ComscorePlugin::class.java) {
            if (instance != null) {
                instance = null
            }
            if (state != null) {
                state = null
            }
        }
    }

    /**
     * Pushes ad metadata or content metadata into ComscoreHelper, depending on videoplazaActive.
     * It sends a play only for content, then consumes any seek that arrived before preparation.
     */
    override fun onPrepared(videoView: EMVideoView) {
        Log.i("ComscorePlugin","ComscorePlugin onPrepared view.isPlayingAnAd: ${videoView.isPlayingAnAd}")
        Log.i("ComscorePlugin","ComscorePlugin onPrepared addCustomContentMetadata publi: ${videoView.videoplazaActive}")
        currentVideo = videoView.getVideo()
        if (videoView.videoplazaActive) {
            if (adMetadataProvider != null) {
                // The provider result is built from the current ad duration in seconds. The ad
                // type code is computed only for logging.
                val content = adMetadataProvider!!.m(videoView.currentAdDurationInSeconds)
                val adType: Int =
                    getAdTypeCode(videoView.getPlayingAdType(), videoView.currentMediaItem!!.isLive)
                Log.i("ComscoreHelper", "addCustomAdMetadata adType $adType")
                ComscoreHelper.adMetadata = content
            }
        } else {
            if (instance != null) {
                val metadata = instance!!.contentMetadata
                val contentLength = instance!!.contentLength
                Log.i("ComscoreHelper", "addCustomContentMetadata")
                ComscoreHelper.contentMetadata = metadata
                ComscoreHelper.contentLength = contentLength
                Log.i(
                    "ComscoreHelper",
                    "addCustomContentMetadata contentMetadata value is $metadata"
                )
            }
        }
        // During ads no play is sent here; ad play is reported from onAdStarted instead.
        if (!videoView.videoplazaActive) {
            state = ComscoreState.PLAY
            ComscoreHelper.playVideo(videoView.getPlayingAdType(), isLiveContent)
            Log.i("ComscorePlugin","Enviado a Comscore:  onPrepared " + state.toString())
        }
        Log.i("ComscorePlugin","ComscorePlugin onPrepared pendingOnSeekStart $pendingOnSeekStart")
        if (pendingOnSeekStart) {
            // Live streams skip re-initialising the streaming tag, but the pending flag is cleared
            // either way.
            if (!videoView.currentMediaItem!!.isLive) {
                ComscoreHelper.initStreamingTag()
            }
            pendingOnSeekStart = false
        }
    }

    /**
     * For non-live media, restarts analytics from the player's current position in milliseconds.
     * justVideo resumes with a bare notifyPlay, while false goes through the full playContent
     * path. The state is then set to match whether the player is actually playing.
     */
    fun syncStateAfterSeek(videoView: EMVideoView, justVideo: Boolean) {
        if (!videoView.currentMediaItem!!.isLive) {
            val currentTimeMs = videoView.currentPosition
            if (ComscoreHelper.streamingAnalytics != null) {
                ComscoreHelper.streamingAnalytics!!.startFromPosition(currentTimeMs)
                Log.i(
                    "ComscoreHelper",
                    "ComscorePlugin notifySeekEnded startFromPosition position: $currentTimeMs"
                )
            }
        }
        if (justVideo) {
            Log.d("ComscoreHelper", "playJustVideoContent() called")
            val analytics: StreamingAnalytics? = ComscoreHelper.streamingAnalytics
            // notifyPlay is sent, and paused cleared, only when both the analytics object and
            // content metadata exist.
            if (analytics != null && ComscoreHelper.contentMetadata != null) {
                analytics.notifyPlay()
                ComscoreHelper.paused = false
            }
        } else {
            ComscoreHelper.playContent(isLiveContent)
        }
        // A seek done while paused leaves the session stopped, so it does not count as viewing
        // time.
        if (!videoView.isPlaying) {
            ComscoreHelper.pause()
            state = ComscoreState.STOP
        } else {
            state = ComscoreState.PLAY
        }
        Log.i(
            "ComscorePlugin",
            "Enviado a Comscore:  onSeekComplete " + state.toString() + " " + (videoView.currentPosition.toInt() / 1000f).toString()
        )
    }

    /**
     * When currentVideo is null, the session was cleared by completion or close. seekStart runs
     * and the video is rebound before the full playContent resume.
     */
    override fun onSeekComplete(videoView: EMVideoView) {
        Log.i("ComscorePlugin","ComscorePlugin onSeekComplete currentVideo")
        if (currentVideo == null) {
            if (ComscoreHelper.hasMetadata()) {
                Log.i(
                    "ComscorePlugin",
                    "ComscorePlugin onSeekComplete isVideoCompleted, replay content video"
                )
                ComscoreHelper.seekStart()
                currentVideo = videoView.getVideo()
                syncStateAfterSeek(videoView, false)
            } else {
                Log.i("ComscorePlugin", "Repeated state: " + ComscoreState.PLAY.toString())
            }
        } else {
            if (ComscoreHelper.hasMetadata()) {
                syncStateAfterSeek(videoView, true)
            } else {
                Log.i("ComscorePlugin", "Repeated state: " + ComscoreState.PLAY.toString())
            }
        }
    }

    /**
     * Acts only from PLAY with metadata present, so repeated pause callbacks send a single pause.
     */
    override fun onPause(videoView: EMVideoView) {
        Log.i("ComscorePlugin","ComscorePlugin onPause")
        if (ComscoreHelper.hasMetadata() && state == ComscoreState.PLAY) {
            savedPosition = videoView.currentPosition.toInt()
            state = ComscoreState.STOP
            ComscoreHelper.pause()
            Log.i("ComscorePlugin","Enviado a Comscore: " + state.toString())
        } else {
            Log.i("ComscorePlugin","Repeated state: NOW PAUSED")
        }
    }

    /**
     * Pauses only from PLAY; every other state, including null, is only logged.
     */
    override fun onAdStopped() {
        when (state) {
            ComscoreState.PLAY -> {
                state = ComscoreState.STOP
                ComscoreHelper.pause()
                Log.i("ComscorePlugin","Enviado a Comscore: " + state.toString())
            }

            else -> {
                Log.i("ComscorePlugin","Repeated state: NOW PAUSED")
            }
        }
    }

    /**
     * Also requires content metadata and no active ad. This way a start that repeats onPrepared's
     * play is not sent twice.
     */
    override fun onStart(videoView: EMVideoView) {
        if (currentVideo == null) return
        Log.i("ComscorePlugin","ComscorePlugin onStart *************************************************")
        if (state != ComscoreState.PLAY && ComscoreHelper.contentMetadata != null && !videoView.videoplazaActive) {
            state = ComscoreState.PLAY
            ComscoreHelper.playVideo(videoView.getPlayingAdType(), isLiveContent)
            Log.i("ComscorePlugin","Enviado a Comscore:  onStart " + state.toString())
        } else {
            Log.i("ComscorePlugin","Repeated state: onStart WAS previously STARTED")
        }
    }

    override fun onActivityResumed(videoView: EMVideoView) {
        Log.i("ComscorePlugin","ComscorePlugin onResumeFromActivity")
    }

    override fun isAdPlaying(): Boolean {
        return true
    }

    override fun onSeekTo(videoView: EMVideoView, newPosition: Long) {
        Log.i("ComscorePlugin","ComscorePlugin onSeek start $newPosition")
        // Once content has finished and ComscoreHelper is already paused, the seek sends nothing.
        if (videoView.isVideoCompleted() && ComscoreHelper.paused) {
            Log.i("ComscorePlugin","ComscorePlugin onSeek avoid sending stop again")
            return
        }
        Log.i("ComscorePlugin","ComscorePlugin onSeek sComscoreState $state")
        if (state === ComscoreState.NONE || state == null) { //si en este momento todavia no ha seteado el media no va a enviar el comando (y el on Prepared puede llegar despues)
            pendingOnSeekStart = true
        }
        // NONE and null reach the else branch, so an early seek only sets the pending flag.
        when (state) {
            ComscoreState.PLAY, ComscoreState.STOP -> {
                state = ComscoreState.STOP
                // The float test holds only when the position truncates to exactly 0 ms; 500 ms
                // gives 0.5 and goes to the else branch. At 0, savedPosition resets to 0; at 1500
                // it becomes 1500. Both branches re-initialise the tag for non-live media.
                if (videoView.currentPosition.toInt() / 1000f == 0f) {
                    if (!videoView.currentMediaItem!!.isLive) {
                        ComscoreHelper.initStreamingTag()
                    }
                    Log.i(
                        "ComscorePlugin",
                        "Enviado a Comscore: " + state.toString() + " " + (savedPosition / 1000f).toString()
                    )
                    savedPosition = 0
                } else {
                    savedPosition = videoView.currentPosition.toInt()
                    if (!videoView.currentMediaItem!!.isLive) {
                        ComscoreHelper.initStreamingTag()
                    }
                    Log.i("ComscorePlugin", "Enviado a Comscore: " + state.toString())
                }
            }

            else -> Log.i(
                "ComscorePlugin",
                "ComscorePlugin onSeek REPEATED seek?"
            )
                .also { Log.i("ComscorePlugin", "Repeated state: " + ComscoreState.STOP.toString()) }
        }
    }

    override fun onCloseMedia(videoView: EMVideoView) {
        Log.i("ComscorePlugin","onCloseMedia view.isVideoCompleted() " + videoView.isVideoCompleted())

        // Any state other than STOP, including NONE and null, sends a pause and saves the
        // position.
        when (state) {
            ComscoreState.STOP -> Log.i(
                "ComscorePlugin",
                "Repeated state: " + ComscoreState.STOP.toString()
            )

            else -> {
                state = ComscoreState.STOP
                savedPosition = videoView.currentPosition.toInt()
                ComscoreHelper.pause()
                Log.i("ComscorePlugin","Enviado a Comscore: " + state.toString())
            }
        }
        // The content-end event is sent only for non-live media that finished. The session is then
        // cleared in every case, and currentVideo is released so a later seek takes the replay
        // path.
        if (videoView.currentMediaItem != null && !videoView.currentMediaItem!!.isLive && videoView.isVideoCompleted()) {
            ComscoreHelper.endContent()
        }
        ComscoreHelper.clearSession()
        currentVideo = null
    }

    /**
     * Buffer events are forwarded only when metadata exists and the analytics object is present.
     */
    override fun onBuffering(videoView: EMVideoView, buffering: Boolean) {
        if (ComscoreHelper.hasMetadata()) {
            if (ComscoreHelper.streamingAnalytics != null) {
                if (buffering) ComscoreHelper.streamingAnalytics!!.notifyBufferStart() else ComscoreHelper.streamingAnalytics!!.notifyBufferStop()
            }
        }
    }

    override fun onCompletion(videoView: EMVideoView) {
        Log.i(
            "ComscorePlugin",
            "ComscorePlugin onCompletion view.videoplazaActive is " + videoView.videoplazaActive
        )
        Log.i(
            "ComscorePlugin",
            "ComscorePlugin onCompletion view.videoplazaPreroll is " + videoView.videoplazaPreroll
        )
        Log.i(
            "ComscorePlugin",
            "ComscorePlugin onCompletion view.videoplazaMidroll is " + videoView.videoplazaMidroll
        )
        if (state != null) {
            Log.i("ComscorePlugin","ComscorePlugin onCompletion sComscoreState is " + state.toString())
        } else {
            Log.i("ComscorePlugin","ComscorePlugin onCompletion sComscoreState is null")
        }
        // Only PLAY moves to STOP. Content end and session clearing also require that neither an
        // ad nor a midroll is active, so an ad finishing does not close the content session.
        when (state) {
            ComscoreState.PLAY -> {
                state = ComscoreState.STOP
                if (!videoView.videoplazaActive && !videoView.videoplazaMidroll) {
                    ComscoreHelper.endContent()
                    Log.i(
                        "ComscorePlugin",
                        "ComscorePlugin onCompletion resets streamingTag"
                    )
                    ComscoreHelper.clearSession()
                }
                Log.i("ComscorePlugin","Enviado a Comscore: " + state.toString())
            }

            else -> Log.i("ComscorePlugin","Repeated state: " + ComscoreState.STOP.toString())
        }
        Log.i(
            "ComscorePlugin",
            "ComscorePlugin onCompletion " + "view.videoplazaPostroll= " + videoView.videoplazaPostroll
                    + " view.videoplazaMidroll= " + videoView.videoplazaMidroll + " view.videoplazaPreroll= " + videoView.videoplazaPreroll
        )
        // currentVideo is kept while an ad is active or a postroll is flagged, so playback can
        // continue with the same session.
        if (!videoView.videoplazaActive && !videoView.videoplazaPostroll) {
            currentVideo = null
        } else {
            Log.i(
                "ComscorePlugin",
                "ComscorePlugin onCompletion terminó una publi preroll (o el contenido si hay midrolles y/o postrolles)"
            )
        }
    }

    /**
     * Ends content and clears the session without checking or changing state.
     */
    fun onStopPlayback(videoView: EMVideoView?) {
        ComscoreHelper.endContent()
        ComscoreHelper.clearSession()
    }

    override fun onAdClicked(videoView: EMVideoView) {
        Log.i("ComscorePlugin","view.adClicked " + videoView.adClicked)
        Log.i("ComscorePlugin","ComscoreHelper.hasAnyMetadata() " + ComscoreHelper.hasMetadata())
        if (ComscoreHelper.hasMetadata()) {
            // Pauses only from PLAY and only when metadata exists; other states are ignored
            // without logging.
            when (state) {
                ComscoreState.PLAY -> {
                    state = ComscoreState.STOP
                    ComscoreHelper.pause()
                }

                else -> {
                }
            }
        }
    }

    override fun onSetVideoUri(videoView: EMVideoView) {
        Log.i("ComscorePlugin","onSetVideoUri")
        // Loading a new URI while playing pauses and resets savedPosition to 0, since the old
        // position does not apply to the new media.
        when (state) {
            ComscoreState.PLAY -> {
                state = ComscoreState.STOP
                savedPosition = 0
                ComscoreHelper.pause()
                Log.i("ComscorePlugin","Enviado a Comscore: " + state.toString())
            }

            else -> {
                Log.i("ComscorePlugin","Repeated state:  onsetvideoUti " + ComscoreState.PLAY.toString())
            }
        }
    }

    fun onClick(videoView: EMVideoView) {
        Log.i("ComscorePlugin", "ComscorePlugin onClick")
        // Pauses only during an active ad with metadata while in PLAY, and resets adClicked to
        // false in that case.
        if (videoView.videoplazaActive && ComscoreHelper.hasMetadata() && state == ComscoreState.PLAY) {
            state = ComscoreState.STOP
            ComscoreHelper.pause()
            videoView.adClicked = false
        }
    }

    override fun onAdResume(adType: String?) {
        if (ComscoreHelper.hasMetadata()) {
            Log.i("ComscorePlugin", "onAdResume")
            // The third argument is true here and false in onAdStarted.
            ComscoreHelper.playAd(adType, isLiveContent, true)
        }
    }

    /**
     * The isLiveContent parameter hides the property. It decides the logged type code, while
     * playAd receives this.isLiveContent.
     */
    override fun onAdStarted(isLiveContent: Boolean, bundle: PTAdEvent) {
        val oldPosition = bundle.adDurationInSeconds
        val adType = bundle.adType
        val content = adMetadataProvider!!.m(oldPosition)
        val adTypeCode = ComscorePlugin.getAdTypeCode(adType, isLiveContent)
        Log.i("ComscoreHelper","addCustomAdMetadata adType $adTypeCode")
        ComscoreHelper.adMetadata = content
        // resetState runs before state is read, so oldState is NONE and the else branch runs. Each
        // ad start therefore sets PLAY and calls playAd.
        ComscorePlugin.resetState()
        var oldState: ComscoreState? = state
        when (oldState) {
            ComscoreState.PLAY -> {}
            else -> {
                oldState = ComscoreState.PLAY
                state = oldState
                ComscoreHelper.playAd(adType, this.isLiveContent, false)
            }
        }
    }
}
