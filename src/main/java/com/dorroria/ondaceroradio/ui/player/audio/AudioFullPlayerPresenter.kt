package com.dorroria.ondaceroradio.ui.player.audio

import androidx.lifecycle.MutableLiveData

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

}
