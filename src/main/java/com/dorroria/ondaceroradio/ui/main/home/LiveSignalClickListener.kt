/*
 * Handles taps on the home screen's live-signal buttons, with expr choosing the channel: 0 plays
 * the national event, 1 the local event, any other value the main live signal. Each branch runs
 * the same gate: playback proceeds when the context is a connected OndaCeroBaseActivity or the
 * audio manager needs no connection. If the gate passes but canPlay is false, a connection error
 * with a retry action is shown; if it fails, a plain connection error is shown.
 */
package com.dorroria.ondaceroradio.ui.main.home

import android.view.View
import com.dorroria.ondaceroradio.extension.showConnectionErrorDelayed
import com.dorroria.ondaceroradio.extension.showConnectionErrorDelayedWithAction
import com.dorroria.ondaceroradio.ui.base.OndaCeroBaseActivity
import com.dorroria.shared.audioservice.AudioServiceManager
import com.devbrackets.android.exomedia.data.AudioBroadcastConstants

class LiveSignalClickListener(
    private val fragment: HomeFragment,
    private val expr: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when {
            expr == 0 -> {
                val context = fragment.context
                // A context that is null or not an OndaCeroBaseActivity makes the safe call yield
                // null, which fails the == true test, so requiresConnection alone decides.
                if ((context as? OndaCeroBaseActivity)?.isConnected() == true || !fragment.audioManager.requiresConnection()) {
                    if (fragment.audioManager.canPlay()) {
                        fragment.setHeaderButtonsEnabled(false)
                        // Header buttons are disabled before the play request; nothing in this
                        // listener enables them again.
                        AudioServiceManager.playLive(fragment.audioManager, AudioServiceManager.LiveSignalChannel.NATIONAL_EVENT, fragment.activity, 124)
                    } else {
                        // The retry action's code does not follow expr: this branch passes 2, the
                        // local branch 1 and the live branch 3.
                        fragment.activity?.let { it.showConnectionErrorDelayedWithAction(HomeAudioAction(fragment, 2), null) }
                    }
                } else {
                    // With no attached activity the let is skipped and no error is shown.
                    fragment.activity?.let { it.showConnectionErrorDelayed(null) }
                }
            }
            expr == 1 -> {
                val context = fragment.context
                if ((context as? OndaCeroBaseActivity)?.isConnected() == true || !fragment.audioManager.requiresConnection()) {
                    if (fragment.audioManager.canPlay()) {
                        fragment.setHeaderButtonsEnabled(false)
                        fragment.setHeaderButtonsEnabled(false)
                        AudioServiceManager.playLive(fragment.audioManager, AudioServiceManager.LiveSignalChannel.LOCAL_EVENT, fragment.activity, 124)
                    } else {
                        fragment.activity?.let { it.showConnectionErrorDelayedWithAction(HomeAudioAction(fragment, 1), null) }
                    }
                } else {
                    fragment.activity?.let { it.showConnectionErrorDelayed(null) }
                }
            }
            else -> {
                // Checked before the connectivity gate, so ratingPending is set whenever the last
                // broadcast state was stopped, even if playback then does not start.
                if (fragment.audioManager.broadcastEvents.value?.content?.first == AudioBroadcastConstants.NEW_STATE_STOPPED) {
                    fragment.ratingPending = true
                }
                val context = fragment.context
                if ((context as? OndaCeroBaseActivity)?.isConnected() == true || !fragment.audioManager.requiresConnection()) {
                    if (fragment.audioManager.canPlay()) {
                        fragment.setHeaderButtonsEnabled(false)
                        AudioServiceManager.playLive(fragment.audioManager, AudioServiceManager.LiveSignalChannel.LIVE, fragment.activity, 60)
                    } else {
                        fragment.activity?.let { it.showConnectionErrorDelayedWithAction(HomeAudioAction(fragment, 3), null) }
                    }
                } else {
                    fragment.activity?.let { it.showConnectionErrorDelayed(null) }
                }
            }
        }
    }
}
