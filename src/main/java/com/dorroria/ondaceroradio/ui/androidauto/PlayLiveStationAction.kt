/*
 * Starts live playback through the shared audioServiceManager when invoked, after logging the
 * item's title. Only the title of the stored LiveItemVO is used; playback always requests the LIVE
 * channel with the application context, whatever item was given.
 */
package com.dorroria.ondaceroradio.ui.androidauto

import com.dorroria.ondaceroradio.ui.androidauto.AndroidAutoManagementFragmentManager.appContext
import com.dorroria.ondaceroradio.ui.androidauto.AndroidAutoManagementFragmentManager.audioServiceManager
import com.dorroria.shared.audioservice.AudioServiceManager
import com.dorroria.shared.entity.LiveItemVO
import timber.log.Timber

/**
 * Acción para reproducir una emisora en directo desde un item de Android Auto.
 */
class PlayLiveStationAction (val mLiveItem: LiveItemVO) : () -> Unit {
    override fun invoke() {
        Timber.d("""AndroidAUTO stations setLiveSignalChannelMutable play audio station ${mLiveItem.title}""")
        audioServiceManager.playLiveChannel(
            AudioServiceManager.LiveSignalChannel.LIVE,
            appContext)
    }
}
