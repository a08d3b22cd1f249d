/*
 * Turns EMVideoView player callbacks into analytics tracking for content video. It sends
 * media-session calls to OmnitureTracker (openMedia, play, justPlay, stop, closeMedia) and named
 * actions through Analytics.trackAction. A state machine held in the companion fields state and
 * event, plus lastPosition in milliseconds, decides which call is due and suppresses repeats. Most
 * callbacks do nothing while view.videoplazaActive reports an ad. The lateinit companion field
 * data must be assigned before any callback runs, and closing or completing resets state to NONE
 * so a new session can open.
 */
package com.devbrackets.android.exomedia.plugins.omniture

import android.util.Log
import com.adobe.mobile.Analytics
import com.devbrackets.android.exomedia.plugins.I3AbstractPlugin
import com.devbrackets.android.exomedia.ui.widget.EMVideoView
import kotlin.math.ceil

@Deprecated("")
class OmniturePlugin : I3AbstractPlugin() {
    /**
     * Set by onPrepared when data.isAutoPlay is true, so the prepare path sends justPlay instead
     * of play; cleared by the reset in onCloseMedia and onCompletion.
     */
    var resumeTracked = false
    /**
     * Set in onSeekTo when seeking from a position of zero or less, so the next onSeekComplete
     * skips the ClickPlayVideoSeek action; onSeekComplete always clears it at its end.
     */
    var seekPending = false
    /**
     * Together with event EVENT31, keeps trackVideoViews from sending VideoViews more than once
     * until the close or completion reset clears it.
     */
    var videoViewsSent = false

    /**
     * Session phase: NONE or CLOSE before opening, OPEN briefly while reopening after a seek, PLAY
     * while playing, STOP after pause or seek, CLOSE once closeMedia is sent, then back to NONE on
     * reset.
     */
    enum class OmnitureState {
        NONE,
        OPEN,
        PLAY,
        STOP,
        CLOSE
    }

    /**
     * Last action phase, passed to OmnitureTracker.play and closeMedia: EVENT31 after VideoViews,
     * EVENT32 after Videocompletes, EVENTPAUSESEEK after a seek starts, EVENTPLAYSEEK once it
     * completes. NO_MORE_EVENTS suppresses actions wherever it is checked, and EVENT5 is only
     * compared, in onSeekTo.
     */
    enum class OmnitureEvent {
        NONE,
        EVENT31,
        EVENT32,
        EVENTPAUSESEEK,
        NO_MORE_EVENTS,
        EVENTPLAYSEEK,
        EVENT5
    }

    override fun isAdPlaying(): Boolean {
        return true
    }

    /**
     * Ignored for ads; otherwise it opens a session only from NONE or CLOSE, sending openMedia and
     * then play at the current position and moving to PLAY. The played-time counters are zeroed on
     * every call, ads included.
     */
    override fun onOpenMedia(view: EMVideoView) {
        if (view.videoplazaActive || view.videoplazaPreroll) {
            Log.i(TAG, "OmniturePlugin no tracking onOpenMedia of an Ad")
        } else {
            Log.i(TAG, "OmniturePlugin onOpenMedia")
            if (state == OmnitureState.NONE || state == OmnitureState.CLOSE) {
                // A fresh session starts at zero, so a later onStart will not resume with justPlay
                // from an older stop point.
                lastPosition = 0

                if (state == OmnitureState.NONE) {
                    Log.i(TAG, "Enviado a OMNITURE: $state")
                }

                // A seek that started before the open is reported here as ClickPlayVideoSeek, and
                // event is reset to NONE before play receives it.
                if (state == OmnitureState.OPEN || event == OmnitureEvent.EVENTPAUSESEEK || view.videoplazaActive) {
                    if (event == OmnitureEvent.EVENTPAUSESEEK) {
                        trackAction("ClickPlayVideoSeek", data.metadata) //evento
                        Log.i(TAG, "OmniturePlugin onOpenMedia ClickPlayVideoSeek")
                    }

                    event = OmnitureEvent.NONE
                }

                view.context
                OmnitureTracker.openMedia(data, false) //Vista

                // Positions are milliseconds truncated to Int and divided by 1000f, e.g. 12345 ms
                // is sent as 12.345 seconds.
                OmnitureTracker.play(
                    event,
                    data,
                    view.currentPosition.toInt() / 1000.0f
                ) //Vista

                state = OmnitureState.PLAY
                Log.i(TAG, "Enviado a OMNITURE: $state")
            }
        }

        OmnitureTracker.totalPlayedTime = 0

        OmnitureTracker.playStartTime = 0
    }

    /**
     * VideoViews is attempted first, even during an ad. For content, play is only sent from STOP
     * or NONE, so a start while already playing just logs.
     */
    override fun onStart(view: EMVideoView) {
        Log.i(TAG, "OmniturePlugin onStart")
        trackVideoViews(view)
        if (!view.videoplazaActive) {
            if (state != OmnitureState.STOP && state != OmnitureState.NONE) {
                Log.i(TAG, "Repeated state: NOW STARTED")
            } else {
                // Resuming after a pause uses the saved stop point, e.g. lastPosition 30500 gives
                // justPlay at 30.5; from NONE or with no saved position a full play is sent with
                // the current event.
                if (lastPosition > 0 && state != OmnitureState.NONE) {
                    OmnitureTracker.justPlay(data, lastPosition / 1000.0f) //Vista hay que enviar la ultima posicion en la que se paro
                } else {
                    OmnitureTracker.play(
                        event,
                        data,
                        view.currentPosition.toInt() / 1000.0f
                    ) //Vista
                }

                state = OmnitureState.PLAY
                Log.i(TAG, "Enviado a OMNITURE: $state  " + view.currentPosition.toInt() / 1000.0f)
            }

            Log.d("OmnitureTracker", "startPlayedTimeCounter() called")
            // Marks the start of a played interval; onPause and onSeekTo end it through
            // stopPlayedTimeCounter.
            OmnitureTracker.playStartTime = System.currentTimeMillis()
        }
    }

    /**
     * Handles the end of a seek by state: it reopens a closed session, resumes or closes a stopped
     * one, or closes a playing one that landed at the end. It then reports the seek action and
     * restarts the played-time counter.
     */
    override fun onSeekComplete(view: EMVideoView) {
        Log.i(TAG, "OmniturePlugin onSeekComplete at: " + view.currentPosition)
        if (!view.videoplazaActive) {
            // Seeking after a close reopens the session: openMedia with true, VideoViews only when
            // no event is pending, then OPEN and immediately PLAY at the new position.
            if (state == OmnitureState.CLOSE || state == OmnitureState.NONE) {
                view.context
                OmnitureTracker.openMedia(data, true) //Vista siempre que se hace un seek posterior a un media close hay que hacer un openMedia

                if (event == OmnitureEvent.NONE) {
                    Log.i(TAG, "OmniturePlugin mediaOpen trackAction onSeekCompleteVideoViews")
                    trackVideoViews(view)
                }

                state = OmnitureState.OPEN
                Log.i(TAG, "Enviado a OMNITURE: $state")

                OmnitureTracker.play(
                    event,
                    data,
                    view.currentPosition.toInt() / 1000.0f
                )
                state = OmnitureState.PLAY
                Log.i(
                    TAG,
                    "Enviado a OMNITURE: $state " + view.currentPosition.toInt() / 1000.0f
                )
            } else if (state == OmnitureState.STOP) {
                // From STOP, a seek made while playing resumes with justPlay at the landing
                // position rather than the old stop point.
                if (view.isPlaying) {
                    OmnitureTracker.justPlay(
                        data,
                        view.currentPosition.toInt() / 1000.0f
                    ) //Vista, siempre que se haga un play tras hacer un seek hay que enviar un justPlay
                    state = OmnitureState.PLAY
                    Log.i(
                        TAG,
                        "Enviado a OMNITURE: $state " + view.currentPosition.toInt() / 1000.0f
                    )
                }

                // The seek landed at the end: completion is tracked, then stop and closeMedia are
                // sent and state becomes CLOSE with event NONE. Unlike onCloseMedia, the flags are
                // not cleared and state is not returned to NONE.
                if (view.isVideoCompleted()) {
                    data.metadata.put("prop78", "no aplica") //evento
                    data.metadata.put("evar78", "no aplica")

                    // NO_MORE_EVENTS only suppresses the Videocompletes action; stop and
                    // closeMedia are still sent, with event left unchanged.
                    if (event != OmnitureEvent.NO_MORE_EVENTS) {
                        event = OmnitureEvent.EVENT32
                        trackAction("Videocompletes", data.metadata)
                    }

                    OmnitureTracker.stop(data, view.currentPosition.toInt() / 1000.0f) //Vista

                    state = OmnitureState.STOP
                    Log.i(
                        TAG,
                        "Enviado a OMNITURE: $state " + view.currentPosition.toInt() / 1000.0f
                    )


                    OmnitureTracker.closeMedia(
                        view.currentPosition.toInt(),
                        data,
                        event
                    ) //Vista


                    state = OmnitureState.CLOSE
                    event = OmnitureEvent.NONE
                    Log.i(
                        TAG,
                        "Enviado a OMNITURE: $state " + view.currentPosition.toInt() / 1000.0f
                    )
                } else if (!view.isPlaying) {
                    if (state == OmnitureState.PLAY) {
                        OmnitureTracker.stop(
                            data,
                            view.currentPosition.toInt() / 1000.0f
                        ) //Vista hay que enviar un STOP
                        state = OmnitureState.STOP
                        Log.i(
                            TAG,
                            "Enviado a OMNITURE: $state CASO ERROR??? " + view.currentPosition.toInt() / 1000.0f
                        )
                    }
                }
            } else if (state == OmnitureState.PLAY && view.isVideoCompleted()) {
                // The same completion sequence as the STOP branch, reached when a seek during PLAY
                // lands at the end.
                data.metadata.put("prop78", "no aplica") //evento
                data.metadata.put("evar78", "no aplica")

                if (event != OmnitureEvent.NO_MORE_EVENTS) {
                    event = OmnitureEvent.EVENT32
                    trackAction("Videocompletes", data.metadata)
                }

                OmnitureTracker.stop(data, view.currentPosition.toInt() / 1000.0f) //Vista

                state = OmnitureState.STOP

                Log.i(
                    TAG,
                    "Enviado a OMNITURE: $state " + view.currentPosition.toInt() / 1000.0f
                )


                OmnitureTracker.closeMedia(
                    view.currentPosition.toInt(),
                    data,
                    event
                ) //Vista



                event = OmnitureEvent.NONE
                state = OmnitureState.CLOSE

                Log.i(
                    TAG,
                    "Enviado a OMNITURE: $state " + view.currentPosition.toInt() / 1000.0f
                )
            } else {
                Log.i(TAG, "Repeated state: ${OmnitureState.PLAY}")
            }

            // Second half of the seek pair: onSeekTo set EVENTPAUSESEEK, and here it becomes
            // EVENTPLAYSEEK with a ClickPlayVideoSeek action, unless seekPending was set for this
            // seek.
            if (event == OmnitureEvent.EVENTPAUSESEEK && !seekPending) {
                event = OmnitureEvent.EVENTPLAYSEEK
                trackAction("ClickPlayVideoSeek", data.metadata)
                Log.i(TAG, "OmniturePlugin onSeekComplete ClickPlayVideoSeek") //evento
            }

            Log.d("OmnitureTracker", "startPlayedTimeCounter() called")
            OmnitureTracker.playStartTime = System.currentTimeMillis()
        }

        // Cleared for ads too, so the flag from one seek never carries past the next seek
        // completion.
        seekPending = false
    }

    /**
     * From STOP or OPEN only closeMedia is sent; from PLAY, stop comes first with lastPosition
     * saved, then closeMedia. Any other state only logs, and the reset below runs in every case.
     */
    override fun onCloseMedia(view: EMVideoView) {
        if (state == OmnitureState.STOP || state == OmnitureState.OPEN) {
            state = OmnitureState.CLOSE
            OmnitureTracker.closeMedia(
                view.currentPosition.toInt(),
                data,
                event
            ) //Vista
            Log.i(TAG, "Enviado a OMNITURE: $state")
        } else if (state == OmnitureState.PLAY) {
            state = OmnitureState.STOP
            lastPosition = view.currentPosition.toInt()

            OmnitureTracker.stop(data, view.currentPosition.toInt() / 1000.0f) //Vista al cerrar hay que enviar stop.

            Log.i(TAG, "Enviado a OMNITURE: $state")

            state = OmnitureState.CLOSE

            OmnitureTracker.closeMedia(
                view.currentPosition.toInt(),
                data,
                event
            ) //Vista

            Log.i(TAG, "Enviado a OMNITURE: $state")
        } else {
            Log.i(TAG, "Repeated state: ${OmnitureState.PLAY}")
        }

        // Returning to NONE lets the next onOpenMedia or onSeekComplete open a new session and
        // allows VideoViews to be sent again.
        Log.i(TAG, "resetCloseFlags")
        event = OmnitureEvent.NONE
        state = OmnitureState.NONE
        resumeTracked = false
        videoViewsSent = false
    }

    /**
     * For content in PLAY, it tracks completion and sends stop, then closes and resets unless the
     * session is already CLOSE.
     */
    override fun onCompletion(view: EMVideoView) {
        Log.i(TAG, "OmniturePlugin onCompletion")
        if (!view.videoplazaActive) {
            if (state == OmnitureState.PLAY) {
                state = OmnitureState.STOP
                // Rounded up to a whole second for stop only, e.g. 59400 ms becomes 59.4 and then
                // 60.0; closeMedia still receives the raw milliseconds.
                val position: Float = ceil(view.currentPosition.toInt() / 1000.0f)

                data.metadata.put("prop78", "no aplica") //evento
                data.metadata.put("evar78", "no aplica")
                if (event != OmnitureEvent.NO_MORE_EVENTS) {
                    event = OmnitureEvent.EVENT32
                    trackAction("Videocompletes", data.metadata)
                }

                OmnitureTracker.stop(data, position) //Vista


                Log.i(TAG, "Enviado a OMNITURE: " + state.toString())
            }

            // A session already closed by onSeekComplete landing at the end is not closed a second
            // time here.
            if (state != OmnitureState.CLOSE) {
                state = OmnitureState.CLOSE //Vista
                OmnitureTracker.closeMedia(
                    view.currentPosition.toInt(),
                    data,
                    event
                ) //Vista

                Log.i(TAG, "resetCloseFlags")
                event = OmnitureEvent.NONE
                state = OmnitureState.NONE
                resumeTracked = false
                videoViewsSent = false

                Log.i(TAG, "Enviado a OMNITURE: " + state.toString())
            } else {
                Log.i(TAG, "Repeated state: " + OmnitureState.CLOSE)
            }
        }
    }

    /**
     * Stops a playing session when there is progress to report, then may mark the seek as
     * EVENTPAUSESEEK so onSeekComplete can report it.
     */
    override fun onSeekTo(view: EMVideoView, position: Long) {
        Log.i(TAG, "OmniturePlugin onSeek")
        if (!view.videoplazaActive) {
            // Requires PLAY and either a saved position or a current position above zero, so a
            // seek made at the very start sends no stop.
            if (state == OmnitureState.PLAY && (lastPosition > 0 || view.currentPosition.toInt() / 1000.0f > 0)) {
                state = OmnitureState.STOP

                // At position zero the saved stop point is dropped; otherwise the current
                // milliseconds become the point onStart resumes from.
                if (view.currentPosition.toInt() / 1000.0f == 0f) {
                    Log.i(
                        TAG,
                        "Enviado a OMNITURE: $state " + lastPosition / 1000.0f
                    ) //Vista
                    lastPosition = 0
                } else {
                    lastPosition = view.currentPosition.toInt()
                    Log.i(
                        TAG,
                        "Enviado a OMNITURE: $state " + view.currentPosition.toInt() / 1000.0f
                    ) //Vista
                }

                OmnitureTracker.stop(data, view.currentPosition.toInt() / 1000.0f) //aqui enviamos el currentPosition
            } else {
                Log.i(TAG, "Repeated state: ${OmnitureState.STOP}")
            }

            // EVENTPAUSESEEK is only set outside postrolls, when event is not EVENT5,
            // EVENTPAUSESEEK or NO_MORE_EVENTS-blocked, state is not OPEN, and either an event
            // exists or the target is nonzero. For example, a first seek to 0 with event NONE
            // changes nothing.
            if (!view.videoplazaPostroll) {
                if (event != OmnitureEvent.EVENT5) {
                    if (state != OmnitureState.OPEN) {
                        if (event != OmnitureEvent.EVENTPAUSESEEK) {
                            if (event != OmnitureEvent.NONE || position != 0L) {
                                // Seeking from position zero or less marks the seek as pending,
                                // unless events are disabled or the session is closed.
                                if (event != OmnitureEvent.NO_MORE_EVENTS && state != OmnitureState.CLOSE && view.currentPosition <= 0) {
                                    seekPending = true //el siguiente onSeekComplete no enviara ClickPlayVideoSeek
                                }

                                // During a preroll seekPending may still be set, but event is left
                                // as it was.
                                if (!view.videoplazaPreroll) {
                                    event = OmnitureEvent.EVENTPAUSESEEK
                                    Log.i(TAG, "OmniturePlugin onSeek EVENTPAUSESEEK")
                                }
                            }
                        }
                    }
                }
            }

            OmnitureTracker.stopPlayedTimeCounter()
        }

        // A seek to zero clears the saved position even while an ad plays.
        if (position == 0L) {
            lastPosition = 0
        }
    }

    /**
     * Returns early unless an ad is playing or videoplazaActive is true; Adclicks is sent unless
     * events are disabled.
     */
    override fun onAdClicked(view: EMVideoView) {
        Log.i(TAG, "OmniturePlugin onClick event")
        if (!view.isPlayingAnAd && !view.videoplazaActive) {
            Log.i(TAG, "OmniturePlugin onClick content videoplaza not active?")
            return
        }

        if (event != OmnitureEvent.NO_MORE_EVENTS) {
            Log.i(TAG, "OmniturePlugin onClick with Ad!!! trackAction Adclicks")
            trackAction("Adclicks", data.metadata)
        }
    }

    /**
     * Returns true only when it sends VideoViews, which happens at most once until reset. When
     * event is NONE and no ad is active, it calls openMedia first. onPrepared uses the result to
     * choose justPlay over play.
     */
    fun trackVideoViews(view: EMVideoView): Boolean {
        Log.i(TAG, "OmniturePlugin mediaOpen trackAction VideoViews")

        if (event != OmnitureEvent.EVENT31 && !videoViewsSent) {
            if (event == OmnitureEvent.NONE && !view.videoplazaActive) {
                Log.i(TAG, "OmniturePlugin mediaOpen check")
                view.context
                OmnitureTracker.openMedia(data, true) //Vista
            }

            Log.i(TAG, "OmniturePlugin mediaOpen send event31 videoviews")

            event = OmnitureEvent.EVENT31
            trackAction("VideoViews", data.metadata) //evento
            videoViewsSent = true

            return true
        }

        return false
    }

    override fun onPrepared(view: EMVideoView) {
        // Trace: when this first call sends VideoViews, event becomes EVENT31, so the content
        // branch's second call returns false and play is sent unless resumeTracked is set.
        if (state != OmnitureState.OPEN && event == OmnitureEvent.NONE && !view.videoplazaActive && !view.videoplazaPreroll) {
            Log.i(TAG, "OmniturePlugin mediaOpen trackAction onPrepared1VideoViews")
            trackVideoViews(view)
        }

        if (data.isAutoPlay) {
            resumeTracked = true
        }

        if (view.videoplazaActive || view.videoplazaPreroll) {
            // The first ad of a midroll or postroll counts as the viewer pausing content, so
            // Clickpausevideo is sent; later ads and prerolls send nothing.
            if (view.currentNumberOfAd == 1 && (view.videoplazaMidroll || view.videoplazaPostroll)) {
                if (event != OmnitureEvent.NO_MORE_EVENTS) {
                    Log.i(
                        TAG,
                        "OmniturePlugin onPrepared trackAction  Clickpausevideo"
                    )
                    trackAction("Clickpausevideo", data.metadata) //evento
                }
            } else {
                Log.i(
                    TAG,
                    "OmniturePlugin onPrepared 2ª Ad o es preroll, no mando nada"
                )
            }
        } else {
            Log.i(TAG, "OmniturePlugin mediaOpen trackAction onPrepared2VideoViews")

            if (trackVideoViews(view) || resumeTracked) {
                OmnitureTracker.justPlay(
                    data,
                    view.currentPosition.toInt() / 1000.0f
                ) //Vista
            } else {
                OmnitureTracker.play(
                    event,
                    data,
                    view.currentPosition.toInt() / 1000.0f
                ) //Vista
            }

            // The content branch sets PLAY and returns, so the isAutoPlay reset below runs only
            // for ads.
            state = OmnitureState.PLAY
            return
        }

        if (data.isAutoPlay) {
            data.isAutoPlay = false
        }
    }

    /**
     * The play flag alone picks the action; state and event are untouched.
     */
    override fun onPlayPauseClicked(view: EMVideoView, play: Boolean) {
        Log.d(TAG, "onPlayPauseClicked() called with: play = [$play]")
        if (play) {
            trackAction("Clickplayvideo", data.metadata) //evento
            Log.d(TAG, "onPlayPauseClicked() Clickplayvideo")
        } else {
            trackAction("Clickpausevideo", data.metadata) //evento
        }
    }

    /**
     * From PLAY or OPEN it sends stop and saves the position in milliseconds, so onStart can
     * resume with justPlay from it.
     */
    override fun onPause(view: EMVideoView) {
        Log.i(TAG, "OmniturePlugin onPause")
        if (!view.videoplazaActive) {
            if (state == OmnitureState.PLAY || state == OmnitureState.OPEN) {
                state = OmnitureState.STOP
                lastPosition = view.currentPosition.toInt()

                OmnitureTracker.stop(data, view.currentPosition.toInt() / 1000.0f) //Vista

                Log.i(
                    TAG,
                    "Enviado a OMNITURE: " + state.toString() + " " + view.currentPosition.toInt() / 1000.0f
                )
            } else {
                Log.i(TAG, "Repeated state: NOW PAUSED")
            }

            OmnitureTracker.stopPlayedTimeCounter()
        }
    }

    override fun onSkipButtonClicked() {
        Log.i(TAG, "OmniturePlugin onSkipButtonClicked")
    }

    /**
     * Keeps the resume point current in milliseconds for content only, so ad progress never
     * overwrites it.
     */
    override fun onProgress(view: EMVideoView, position: Int) {
        if (!view.videoplazaActive) {
            lastPosition = position
        }
    }

    /**
     * Only the instance reference is cleared; state, event, lastPosition and data stay in the
     * companion.
     */
    override fun onDestroy() {
        Log.d(TAG, "onDestroy")
        instance = null
    }

    /**
     * Always returns null after printing a message; the exception is thrown and caught within the
     * method.
     */
    fun clone(): Any? {
        try {
            throw CloneNotSupportedException()
        } catch (e: CloneNotSupportedException) {
            println("No se puede clonar un objeto singleton")
            return null
        }
    }

    /**
     * Shared by every instance, so the session state carries over between plugin objects until a
     * reset.
     */
    companion object {
        private const val TAG = "OmniturePlugin"

        var instance: OmniturePlugin? = null
        /**
         * Must be assigned before any callback runs; reading it earlier throws
         * UninitializedPropertyAccessException.
         */
        lateinit var data: OmnitureData
        var lastPosition: Int = 0
        var state = OmnitureState.NONE
        var event = OmnitureEvent.NONE

        /**
         * The parameter name shadows the companion field, so the skipTracking check goes through
         * OmniturePlugin.data. The map is cast unchecked to Map<String, Any> for
         * Analytics.trackAction.
         */
        fun trackAction(action: String, data: HashMap<*, *>) {
            if (!OmniturePlugin.data.skipTracking) {
                Analytics.trackAction(action, data as Map<String, Any>)
            }
        }
    }
}
