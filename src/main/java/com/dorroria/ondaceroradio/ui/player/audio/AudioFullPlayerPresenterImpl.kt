/*
 * Keeps the full audio player's state for its view. The caller feeds in the playback position, the
 * track duration and a duration text. The view reads seek targets, skip signals, the title, the
 * speed and menu events back through LiveData. Skip and seek calls only post a target position in
 * milliseconds for an observer to apply. Percent conversions read the duration text as seconds, so
 * setDurationText must run before them or they return 0. Page views go to the launch manager and
 * Comscore, and event 46 goes to the launch manager.
 */
package com.dorroria.ondaceroradio.ui.player.audio

import androidx.lifecycle.MutableLiveData
import com.dorroria.ondaceroradio.mapper.PlaylistAudioMapper
import com.dorroria.ondaceroradio.mapper.PlaylistItemMapper
import com.dorroria.ondaceroradio.metrics.comscore.ComscoreManager
import com.dorroria.ondaceroradio.metrics.launch.OndaCeroLaunchMgr
import com.dorroria.ondaceroradio.metrics.launch.ondacero.OndaceroEvents
import com.dorroria.ondaceroradio.metrics.launch.ondacero.value
import com.dorroria.ondaceroradio.usecase.usecase.playlistitems.AddPlaylistItemUseCase
import com.dorroria.ondaceroradio.usecase.usecase.playlistitems.RemovePlaylistItemUseCase
import com.dorroria.ondaceroradio.usecase.usecase.programs.GetProgramByIdUseCase
import com.dorroria.shared.mapper.ProgramMapper
import com.dorroria.shared.metrics.launch.entity.RadioPageMetrics
import com.dorroria.shared.ui.BasePresenter
import com.dorroria.shared.utils.Event

class AudioFullPlayerPresenterImpl(
    private val addPlaylistItemUseCase: AddPlaylistItemUseCase,
    private val playlistItemMapper: PlaylistItemMapper,
    private val playlistAudioMapper: PlaylistAudioMapper,
    private val removePlaylistItemUseCase: RemovePlaylistItemUseCase,
    private val getProgramByIdUseCase: GetProgramByIdUseCase,
    private val programMapper: ProgramMapper,
    private val launchMgr: OndaCeroLaunchMgr,
    private val comscoreManager: ComscoreManager
) : BasePresenter(), AudioFullPlayerPresenter {

    companion object {
        /**
         * Step for both the forward and rewind buttons: 15 seconds, in milliseconds.
         */
        private const val SKIP_TIME_MILLIS = 15_000L
    }

    /**
     * Track length in seconds, as text. It is empty until setDurationText runs, and the percent
     * conversions treat empty text as no length.
     */
    private var durationText = ""
    private var playbackPosition: Long = 0
    /**
     * Both values are in milliseconds and set by the caller. fastForward and seekToPercent use
     * their sum as the end of the track.
     */
    private var trackDuration: Long = 0
    private var savedTitle: String? = null

    private val positionLiveData = MutableLiveData<Long>()
    private val titleLiveData = MutableLiveData<String>()
    private val skipEventLiveData = MutableLiveData<Boolean>()
    private val unusedLiveData = MutableLiveData<Any>()
    private val menuLiveData = MutableLiveData<Event<Boolean>>()

    /**
     * Starts at normal speed, so setSpeed's cycle begins from 1x.
     */
    private val speedLiveData = MutableLiveData(AudioSpeed.ONE)

    enum class AudioSpeed(val floatValue: Float) {
        ZERO_DOT_FIVE(0.5f),
        ONE(1f),
        ONE_DOT_TWO(1.2f),
        ONE_DOT_FIVE(1.5f),
        ONE_DOT_EIGHT(1.8f),
        TWO(2f);
    }

    override fun fastForward() {
        val forward = playbackPosition + SKIP_TIME_MILLIS
        // Example: position 100 000 and duration 10 000 give forward 115 000 and limit 110 000. No
        // seek is posted in that case, and the skip event fires instead.
        val limit = playbackPosition + trackDuration

        if (forward < limit) {
            getPositionLiveData().value = forward
        } else {
            // only emit update if there's position and playback duration for
            // last track
            if (playbackPosition != 0L && trackDuration != 0L) {
                // Sets true at once, then posts false to the main thread. Observers see a one-shot
                // true that is reset afterwards.
                getSkipEventLiveData().value = true
                getSkipEventLiveData().postValue(false)
            }
        }
    }

    override fun rewind() {
        // Example: position 10 000 gives -5 000, which is not above 0, so 0 is posted. Position 20
        // 000 posts 5 000.
        val forward = this.playbackPosition - SKIP_TIME_MILLIS
        val lowerLimit = 0f

        // never go below 0ms
        getPositionLiveData().value =
            if (forward > lowerLimit)
                forward
            else
                0
    }

    override fun getMillisForPercent(percent: Int): Long =
        if (percent in 0..100 && durationText.isNotEmpty()) {
            // Example: text "120" and percent 25 give 30 seconds, returned as 30 000 ms. Text that
            // is not a number throws NumberFormatException.
            val duration = durationText.toDouble()
            val seconds = (duration * percent) / 100

            (seconds * 1000).toLong()
        } else 0L

    override fun setDurationText(duration: String) {
        durationText = duration
    }

    /**
     * Converts the part of the track after percent to milliseconds: "120" and 25 give 90 seconds,
     * or 90 000 ms. An out-of-range percent uses the whole duration text, and there unparsable
     * text yields 0.
     */
    override fun getRemainingMillis(percent: Int): Long {
        val durationSeconds =
            if (percent in 0..100 && durationText.isNotEmpty()) {
                val duration = durationText.toDouble()
                (duration * (100 - percent) / 100).toString()

            } else durationText

        return durationSeconds.toDoubleOrNull()
            ?.let { it * 1000 }
            ?.toLong()
            ?: 0
    }

    override fun seekToPercent(percent: Int) {
        // Multiplies before dividing. Percent 50 with position 30 000 and duration 60 000 posts 45
        // 000. The percent is not range-checked.
        getPositionLiveData().value = (playbackPosition + trackDuration) * percent / 100
    }

    override fun getPositionLiveData() = positionLiveData

    override fun getSkipEventLiveData() = skipEventLiveData

    override fun getMenuLiveData() = menuLiveData

    override fun getTitleLiveData() = titleLiveData

    override fun getSpeedLiveData(): MutableLiveData<AudioSpeed> = speedLiveData

    override fun reportAudioView() {
        launchMgr.trackPage(RadioPageMetrics(url = "/reproductor-audio", pageTitle = "Audio"), false)
        comscoreManager.notifyViewEvent()
    }

    override fun reportCarModeView() {
        launchMgr.trackPage(RadioPageMetrics(url = "/reproductor-modo-coche", pageTitle = "Modo Coche"), false)
        comscoreManager.notifyViewEvent()
    }

    override fun logEvent46() {
        launchMgr.trackEvent(eventName = OndaceroEvents.EVENT46.value)
    }

    override fun setSavedTitle(restoreTitle: String) {
        savedTitle = restoreTitle
    }

    override fun publishTitle() {
        // Publishes an empty string when no title was saved.
        titleLiveData.value = savedTitle ?: ""
    }

    override fun setPlaybackPosition(position: Long) {
        playbackPosition = position
    }

    override fun setTrackDuration(duration: Long) {
        trackDuration = duration
    }

    /**
     * A value equal to a listed speed selects that speed. Null or any unlisted value advances to
     * the next speed in the cycle, and 2x wraps to 0.5x.
     */
    override fun setSpeed(speed: Float?) {
        val currentSpeed = speedLiveData.value

        if (speed != null) {
            // Floats are compared exactly, so 1.2f matches ONE_DOT_TWO but 1.2000001f does not.
            val speedValue = AudioSpeed.entries.firstOrNull { it.floatValue == speed }
            if (speedValue != null) {
                speedLiveData.value = speedValue
                return
            }
        }

        // The else branch runs only if the LiveData holds null, and it stores null again.
        speedLiveData.value =
            when (currentSpeed) {
                AudioSpeed.ZERO_DOT_FIVE -> AudioSpeed.ONE
                AudioSpeed.ONE -> AudioSpeed.ONE_DOT_TWO
                AudioSpeed.ONE_DOT_TWO -> AudioSpeed.ONE_DOT_FIVE
                AudioSpeed.ONE_DOT_FIVE -> AudioSpeed.ONE_DOT_EIGHT
                AudioSpeed.ONE_DOT_EIGHT -> AudioSpeed.TWO
                AudioSpeed.TWO -> AudioSpeed.ZERO_DOT_FIVE
                else -> null
            }
    }
}
