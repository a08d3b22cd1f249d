/*
 * Runs one fragment action chosen by kind and returns its result. Kind 0 blocks playback on the
 * signal presenter and clears the audio service's accept handler before calling sigHello with the
 * activity; kind 1 releases the player; any other kind returns Koin parameters holding the
 * activity of an AudioPlayerSheetDialogFragment. A fragment of the wrong type for its kind fails
 * the cast.
 */
package com.dorroria.ondaceroradio.ui.player.bottomplayer

import androidx.fragment.app.Fragment
import com.dorroria.ondaceroradio.ui.main.SignalPresenter
import com.dorroria.shared.audioservice.AudioServiceManager
import org.koin.core.parameter.parametersOf

class BottomPlayerSupplier(val fragment: Fragment, val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val playerFragment = fragment as BottomPlayerFragment
                val signalPresenter = playerFragment.signalPresenter as SignalPresenter
                signalPresenter.setPlayAllowed(false)
                playerFragment.audioServiceManager.setOnAccept(null)
                AudioServiceManager.sigHello(playerFragment.audioServiceManager, playerFragment.activity)
                Unit
            }
            1 -> {
                val playerFragment = fragment as BottomPlayerFragment
                // With binding null nothing is released, and Unit is returned either way.
                if (playerFragment.binding != null) {
                    playerFragment.releasePlayer()
                }
                Unit
            }
            else -> parametersOf((fragment as AudioPlayerSheetDialogFragment).activity)
        }
    }
}
