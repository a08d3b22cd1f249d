package com.dorroria.ondaceroradio.ui.player.audio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.dorroria.ondaceroradio.databinding.FragmentAudioFullPlayerBinding
import com.dorroria.shared.audioservice.AudioServiceManager
import org.koin.android.ext.android.inject

/**
 * Full player of on-demand audio (layout fragment_audio_full_player), the sibling of
 * LiveFullPlayerFragment. Only the members its callers use are written.
 */
class AudioFullPlayerFragment : Fragment() {

    var binding: FragmentAudioFullPlayerBinding? = null
    val audioServiceManager: AudioServiceManager by inject()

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
