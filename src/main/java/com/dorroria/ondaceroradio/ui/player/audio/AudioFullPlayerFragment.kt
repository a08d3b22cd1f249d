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

/**
 * Full player of on-demand audio (layout fragment_audio_full_player), the sibling of
 * LiveFullPlayerFragment. Only the members its callers use are written.
 */
class AudioFullPlayerFragment : Fragment() {

    var binding: FragmentAudioFullPlayerBinding? = null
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

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val inflatedBinding = FragmentAudioFullPlayerBinding.inflate(inflater, container, false)
        binding = inflatedBinding
        return inflatedBinding.root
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
