/*
 * Turns LiveData-style emissions into updates of the car player screen, with one class covering
 * several observers: the constructor's selector chooses the branch that runs on each invoke.
 * Branches read the fragment's binding, presenter and audio service manager. They leave the views
 * alone when binding is null, and some return early. When the current play state is
 * NEW_STATE_PLAYING_AD, the position text is not updated and the progress bar is held at 0.
 */
package com.dorroria.ondaceroradio.ui.player.audio

import com.dorroria.shared.entity.AudioPlayerVO
import com.dorroria.shared.entity.BaseAudioVO
import com.dorroria.shared.utils.Event
import com.dorroria.shared.utils.TimeUtils
import com.devbrackets.android.exomedia.data.AudioBroadcastConstants

/**
 * The first value is a playback state compared against AudioBroadcastConstants; the second is
 * passed to updateStationTitle.
 */
private typealias PairPlaybackState = Pair<String, String>

/** Observer callbacks of [AudioCarPlayerFragment]; [selector] picks which one runs. */
class AudioCarPlayerCallback(
    private val fragment: AudioCarPlayerFragment,
    private val selector: Int
) : Function1<Any?, Unit> {
    override fun invoke(arg1: Any?): Unit {
        val b = fragment

        when (selector) {
            0 -> {
                // The value must be a Pair whose first item is the loaded audio; only that first
                // item is read below.
                val (audioVO, currentAudio) = arg1 as Pair<AudioPlayerVO, BaseAudioVO>
                val loadedAudio = audioVO
                val binding = b.binding
                binding?.let {
                    // The presenter gets the duration as a string and the title before the views
                    // change.
                    val presenter: AudioFullPlayerPresenter = b.presenter.value
                    presenter.setDurationText(loadedAudio.duration.toString())
                    presenter.setSavedTitle(loadedAudio.title)
                    binding.titleText.text = loadedAudio.title
                    // Duration text comes from loadedAudio.duration, the same value the presenter
                    // gets.
                    binding.durationText.text = TimeUtils.formatDurationSeconds(loadedAudio.duration.toString())
                }
            }
            1 -> {
                val (playlist) = arg1 as Pair<List<BaseAudioVO>, *>
                b.playlist = playlist
            }
            2 -> {
                // Reads content directly rather than through getContentIfNotHandled as branches 3
                // and 4 do, so the button is redrawn on every delivery of the event.
                val action = (arg1 as Event<PairPlaybackState>?)?.content ?: return
                val binding = b.binding ?: return
                binding.playButton.let {
                    it.isEnabled = true
                    it.setButtonEnabled(true)
                    // During an ad the button is forced to its playing look with playAlways set.
                    // Any other state passes true only for NEW_STATE_PLAYING.
                    if (action.first == AudioBroadcastConstants.NEW_STATE_PLAYING_AD) {
                        b.updateStationTitle(action.second, true)
                        it.setState(
                            100,
                            true,
                            playAlways = true
                        )
                    } else {
                        b.updateStationTitle(action.second, false)
                        it.setState(
                            100,
                            action.first == AudioBroadcastConstants.NEW_STATE_PLAYING,
                            playAlways = false
                        )
                    }
                }
            }
            3 -> {
                // Returns when the event has already been handled.
                val position =
                    (arg1 as Event<Long>).getContentIfNotHandled()?.toLong() ?: return

                // A null play state also counts as not being an ad, so the text still updates.
                if (b.audioServiceManager.playState.value?.content?.first != AudioBroadcastConstants.NEW_STATE_PLAYING_AD) {
                    val binding = b.binding
                    binding?.let {
                        binding.positionText.text = TimeUtils.formatMillisAsTime(position)
                    }
                }
            }
            4 -> {
                val intProgress =
                    (arg1 as Event<Int>?)?.getContentIfNotHandled() ?: return
                val binding = b.binding
                binding?.let { bind ->
                    bind.progressBar?.apply {
                        // The bar shows 0 for the whole ad and the real progress otherwise.
                        progress =
                            if (b.audioServiceManager.playState.value?.content?.first == AudioBroadcastConstants.NEW_STATE_PLAYING_AD) 0
                            else intProgress
                    }
                }
            }
            else -> {
                // Runs for every selector outside 0 to 4, negatives included; a null station
                // clears the title.
                val station = arg1 as String?
                val binding = b.binding
                binding?.titleText?.text = station
            }
        }
    }
}
