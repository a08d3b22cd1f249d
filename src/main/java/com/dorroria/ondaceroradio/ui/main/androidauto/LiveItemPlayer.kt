/*
 * Starts playback of the LIVE signal channel through the fragment's audio service manager, passing
 * the fragment's activity and fixed flag arguments.
 */
package com.dorroria.ondaceroradio.ui.main.androidauto

import com.dorroria.shared.audioservice.AudioServiceManager

class LiveItemPlayer(
    private val fragment: AndroidAutoManagementFragment
) : () -> Unit {
    override fun invoke() {
        fragment.audioServiceManager.playLiveSignal(
            AudioServiceManager.LiveSignalChannel.LIVE,
            fragment.activity,
            true,
            false,
            true,
            false,
            null
        )
    }
}
