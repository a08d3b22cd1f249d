package com.dorroria.ondaceroradio.ui.player.audio

import android.view.MenuItem
import androidx.lifecycle.MutableLiveData
import com.dorroria.shared.utils.Event

/**
 * Positions and durations are in milliseconds. Duration text holds seconds as a number.
 */
interface AudioFullPlayerPresenter {

    fun fastForward()

    fun rewind()

    fun getMillisForPercent(percent: Int): Long

    fun getPositionLiveData(): MutableLiveData<Long>

    fun getSkipEventLiveData(): MutableLiveData<Boolean>

    fun getSpeedLiveData(): MutableLiveData<AudioFullPlayerPresenterImpl.AudioSpeed>

    fun getTitleLiveData(): MutableLiveData<String>

    fun logEvent46()

    fun publishTitle()

    fun reportAudioView()

    fun reportCarModeView()

    fun setDurationText(duration: String)

    fun getRemainingMillis(percent: Int): Long

    fun setSavedTitle(restoreTitle: String)

    /**
     * If speed is null or matches no preset, the speed moves to the next preset.
     */
    fun setSpeed(speed: Float?)

    fun seekToPercent(percent: Int)

    fun setPlaybackPosition(position: Long)

    fun setTrackDuration(duration: Long)

    /** The seek bar's maximum: the duration (seconds) that the percent conversions read. */
    fun setSeekBarMaxDuration(maxDuration: Long) = setDurationText(maxDuration.toString())

    /** A share from the player is tracked as event 46 (share). */
    fun trackShare() = logEvent46()

    /** The player's rewind and forward buttons (AudioFullPlayerClickListener 3 and 4). */
    fun onRewindClicked() = rewind()

    fun onForwardClicked() = fastForward()

    /** The player's menu button (AudioFullPlayerClickListener 1): the fragment hides the full player on the event. */
    fun onMenuClicked(item: MenuItem?) {
        getMenuLiveData().value = Event(true)
    }

    fun getMenuLiveData(): MutableLiveData<Event<Boolean>>

}
