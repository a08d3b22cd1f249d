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
import app.ui.callbacks.ViewClickDispatcher
import com.dorroria.shared.utils.TimeUtils
import android.widget.SeekBar
import app.lifecycle.dispose.DispatchLambda
import com.dorroria.ondaceroradio.ui.player.audio.adapter.AudioFullPlayerAdapter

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
    // AudioFullPlayerClickListener 0 switches the player to its car layout through it.
    @JvmField val bottomPlayerPresenter: Lazy<BottomPlayerPresenter> = activityViewModel<BottomPlayerPresenterImpl>()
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
        // AudioFullPlayerClickListener: 0 car layout, 1 menu, 2 live, 3 rewind, 4 forward, any other the sleep-timer dialog.
        listOf(binding.carModeButton, binding.menuButton, binding.goLiveButton, binding.bRewind, binding.bForward, binding.sleepIcon)
            .forEachIndexed { kind, button -> button.setOnClickListener(AudioFullPlayerClickListener(this, kind)) }
        binding.ivPlay.setOnClickListener { DispatchLambda(22, binding, this).invoke(it) }
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}
            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            // The position the bar is let go at is sought (the presenter's position LiveData, selector 14).
            override fun onStopTrackingTouch(seekBar: SeekBar) = presenter.seekToPercent(seekBar.progress)
        })
        // A row of the queue plays its audio.
        binding.audioList.adapter = AudioFullPlayerAdapter({ position, _ -> audioServiceManager.play(position, activity) },
            { signalPresenter.value.stationLive.value }, { audioServiceManager.isPlayerVisible.value == true }, "audio")
        presenter.getMenuLiveData().observe(viewLifecycleOwner) { if (it.getContentIfNotHandled() == true) audioServiceManager.showFullPlayer(false) }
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
        audioServiceManager.playlistQueueUpdate.feed(1)
        audioServiceManager.durationEvent.feed(3)
        audioServiceManager.progressPercentEvent.feed(5)
        // The player's opening (its tooltips, page view) and its pending tooltip screen.
        audioServiceManager.showTooltipRequests.feed(10)
        tooltipPresenter.value.getPendingTooltipScreens().feed(11)
        // Rewind, forward and the seek bar move from the position the service reports.
        audioServiceManager.progressEvent.observe(viewLifecycleOwner) { presenter.setPlaybackPosition(it.content) }
    }

    private fun <T> LiveData<T>.feed(selector: Int) =
        observe(viewLifecycleOwner) { AudioFullPlayerCallback(this@AudioFullPlayerFragment, selector).invoke(it) }

    /** The play button follows the player state (state, title). */
    fun AVPlayButton(state: Pair<String, String?>) {
        binding?.ivPlay?.setPlaying(state.first == AudioBroadcastConstants.NEW_STATE_PLAYING)
        // A tap on play (DispatchLambda 22) holds rewind until the player reports its state.
        binding?.bRewind?.isEnabled = true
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
    val bottomPlayerPresenter: BottomPlayerPresenter by activityViewModel<BottomPlayerPresenterImpl>()
    // AudioCarPlayerCallback keeps the audio's title and duration in it, as the full player does.
    val presenter: Lazy<AudioFullPlayerPresenter> = viewModel<AudioFullPlayerPresenterImpl>()
    // The queue being played (AudioCarPlayerCallback 1).
    var playlist: List<BaseAudioVO> = emptyList()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val inflatedBinding = FragmentAudioCarPlayerBinding.inflate(inflater, container, false)
        binding = inflatedBinding
        return inflatedBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        presenter.value.reportCarModeView()
        binding.bPlay.setOnClickListener { DispatchLambda(21, binding, this).invoke(it) }
        // Back to the full audio player.
        binding.backButton.setOnClickListener(ViewClickDispatcher(this, 5))
        audioServiceManager.currentPair.observe(viewLifecycleOwner) { if (it != null) AudioCarPlayerCallback(this, 0).invoke(it) }
        audioServiceManager.playlistQueueUpdate.feed(1)
        audioServiceManager.playState.feed(2)
        audioServiceManager.progressEvent.feed(3)
        audioServiceManager.progressPercentEvent.feed(4)
        presenter.value.getTitleLiveData().feed(5)
    }

    private fun <T> LiveData<T>.feed(selector: Int) =
        observe(viewLifecycleOwner) { AudioCarPlayerCallback(this@AudioCarPlayerFragment, selector).invoke(it) }

    /** AudioCarPlayerCallback 2: while an ad plays its title shows, otherwise the audio's own title comes back. */
    fun updateStationTitle(title: String?, ad: Boolean) {
        if (ad) {
            if (title != null) binding?.titleText?.text = String.format(TimeUtils.spainLocale, resources.getString(R.string.now_playing_placeholder), title)
        } else {
            presenter.value.publishTitle()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
