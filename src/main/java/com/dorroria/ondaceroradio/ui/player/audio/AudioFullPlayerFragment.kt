package com.dorroria.ondaceroradio.ui.player.audio

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.dorroria.ondaceroradio.databinding.FragmentAudioFullPlayerBinding
import com.dorroria.ondaceroradio.ui.customview.tooltip.TooltipManager
import com.dorroria.ondaceroradio.ui.dialogs.tooltip.TooltipPresenter
import com.dorroria.ondaceroradio.ui.dialogs.tooltip.TooltipPresenterImpl
import com.dorroria.ondaceroradio.ui.main.PlaylistDeletePresenter
import com.dorroria.ondaceroradio.ui.main.PlaylistDeletePresenterImpl
import com.dorroria.ondaceroradio.ui.main.SignalPresenter
import com.dorroria.ondaceroradio.ui.main.SignalPresenterImpl
import com.dorroria.ondaceroradio.ui.main.radio.playlist.PlaylistPresenter
import com.dorroria.ondaceroradio.ui.main.radio.playlist.PlaylistPresenterImpl
import com.dorroria.shared.audioservice.AudioServiceManager
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.dorroria.ondaceroradio.databinding.FragmentAudioCarPlayerBinding
import com.dorroria.ondaceroradio.ui.player.bottomplayer.BottomPlayerPresenter
import com.dorroria.ondaceroradio.ui.player.bottomplayer.BottomPlayerPresenterImpl
import androidx.lifecycle.LiveData
import com.devbrackets.android.exomedia.data.AudioBroadcastConstants
import com.dorroria.ondaceroradio.R
import com.dorroria.ondaceroradio.ui.initialconfig.stationselector.ViewClickHandler
import com.dorroria.shared.entity.BaseAudioVO
import com.dorroria.shared.ui.peltatra.PeltaTraPresenter
import com.dorroria.shared.ui.peltatra.PeltaTraPresenterImpl

/** AudioFullPlayerCallback's name for [AudioFullPlayerRunnable] (1 clears the ad flag, 2 resets the sleep timer). */
typealias FullPlayerRunnable = AudioFullPlayerRunnable

/**
 * Full player of on-demand audio (layout fragment_audio_full_player), the sibling of
 * LiveFullPlayerFragment. Only the members its callers use are written.
 */
class AudioFullPlayerFragment : Fragment() {

    @JvmField var binding: FragmentAudioFullPlayerBinding? = null
    val audioServiceManager: AudioServiceManager by inject()
    val signalPresenter: Lazy<SignalPresenter> = activityViewModel<SignalPresenterImpl>()
    // The tooltip pair stays Lazy: androidx.work.impl.b_2 reads .value.
    val tooltipPresenter: Lazy<TooltipPresenter> = activityViewModel<TooltipPresenterImpl>()
    val tooltipManager: Lazy<TooltipManager> = inject()
    val mainHandler = Handler(Looper.getMainLooper())
    val playlistDeletePresenter: Lazy<PlaylistDeletePresenter> = activityViewModel<PlaylistDeletePresenterImpl>()
    val presenter: AudioFullPlayerPresenter by viewModel<AudioFullPlayerPresenterImpl>()
    val playlistPresenter: PlaylistPresenter by activityViewModel<PlaylistPresenterImpl>()
    // Set while the share sheet opened from this player is up.
    var isSharing = false
    val audioFullPlayerPresenter: AudioFullPlayerPresenter get() = presenter
    val peltaTraPresenter: PeltaTraPresenter by activityViewModel<PeltaTraPresenterImpl>()
    // AudioFullPlayerCallback: isReady forces the next progress event to recompute the sleep time;
    // adsEnabled holds the seek bar and duration; trackProgress is the shown progress in seconds.
    var isReady = false
    var adsEnabled = false
    @JvmField var isShowingAd = false
    var trackProgress = 0.0
    val delayHandler: Handler? = Handler(Looper.getMainLooper())

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val inflatedBinding = FragmentAudioFullPlayerBinding.inflate(inflater, container, false)
        binding = inflatedBinding
        return inflatedBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        // Each tap moves to the next speed preset; the speed observer sends it to the service.
        binding.speedButton.setOnClickListener { presenter.setSpeed(null) }
        // Selectors above 14 open the sleep-timer dialog.
        binding.sleepIcon.setOnClickListener { AudioFullPlayerCallback(this, 15).invoke(null) }
        binding.btnLikeAudio.setOnClickListener { v ->
            audioServiceManager.currentPair.value?.let { ViewClickHandler(binding, 3, this, it).onClick(v) }
        }
        peltaTraPresenter.getSleepTimeMillis().feed(0)
        peltaTraPresenter.getSleepActive().feed(6)
        peltaTraPresenter.getAutoSignalActive().feed(7)
        audioServiceManager.currentPair.observe(viewLifecycleOwner) { if (it != null) AudioFullPlayerCallback(this, 9).invoke(it) }
        presenter.getSpeedLiveData().feed(12)
        presenter.getTitleLiveData().feed(13)
        presenter.getPositionLiveData().feed(14)
        audioServiceManager.playState.feed(2)
    }

    private fun <T> LiveData<T>.feed(selector: Int) =
        observe(viewLifecycleOwner) { AudioFullPlayerCallback(this@AudioFullPlayerFragment, selector).invoke(it) }

    /** The play button follows the player state (state, title). */
    fun AVPlayButton(state: Pair<String, String?>) {
        binding?.ivPlay?.setPlaying(state.first == AudioBroadcastConstants.NEW_STATE_PLAYING)
    }

    /** With an empty queue the list under the player is hidden. */
    fun AVBackgroundColor(emptyQueue: Boolean) {
        binding?.audioList?.visibility = if (emptyQueue) View.GONE else View.VISIBLE
    }

    /** Shows the current audio: its title, and the like button as it stands in the playlist. */
    fun updateFullPlayerUI(pair: Pair<*, BaseAudioVO>) {
        binding?.collapsingToolbar?.title = pair.second.title
        binding?.btnLikeAudio?.setImageResource(if (pair.second.isPlaylist) R.drawable.ic_toggle_love_selected else R.drawable.ic_toggle_love_playlist)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}

/**
 * Car-mode player of on-demand audio (layout fragment_audio_car_player), the sibling of
 * LiveCarPlayerFragment. Only the members its callers use are written.
 */
class AudioCarPlayerFragment : Fragment() {

    var binding: FragmentAudioCarPlayerBinding? = null
    val audioServiceManager: AudioServiceManager by inject()
    val signalPresenter: Lazy<SignalPresenter> = activityViewModel<SignalPresenterImpl>()
    // The bottom player presenter picks the layout (car or full) the player shows.
    val presenter: Lazy<BottomPlayerPresenter> = activityViewModel<BottomPlayerPresenterImpl>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val inflatedBinding = FragmentAudioCarPlayerBinding.inflate(inflater, container, false)
        binding = inflatedBinding
        return inflatedBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
