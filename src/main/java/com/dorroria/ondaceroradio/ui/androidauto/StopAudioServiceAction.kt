/*
 * When invoked, stops audio via the shared audioServiceManager with the application context and a
 * false flag; it holds no state.
 */
package com.dorroria.ondaceroradio.ui.androidauto

import com.dorroria.ondaceroradio.ui.androidauto.AndroidAutoManagementFragmentManager.appContext
import com.dorroria.ondaceroradio.ui.androidauto.AndroidAutoManagementFragmentManager.audioServiceManager

class StopAudioServiceAction () : () -> Unit {
    override fun invoke() {
        audioServiceManager.stopAudio(appContext, false)
    }
}
