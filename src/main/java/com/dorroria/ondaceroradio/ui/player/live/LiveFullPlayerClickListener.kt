/*
 * Runs the live full player's button actions, with optionId choosing which one. Most options share
 * the same gate. The action runs only if the hosting base activity reports a connection or nothing
 * is playing, and then only if the audio service manager allows network use. If network use is not
 * allowed, a connection dialog is shown with a LiveFullPlayerCallback carrying a follow-up code.
 * If the connection check fails, a no-connection dialog is shown instead.
 */
package com.dorroria.ondaceroradio.ui.player.live

import android.view.View
import androidx.lifecycle.ActionRunner
import com.dorroria.ondaceroradio.extension.showConnectionDialog
import com.dorroria.ondaceroradio.extension.showNoConnectionDialog
import com.dorroria.ondaceroradio.ui.base.OndaCeroBaseActivity
import com.dorroria.ondaceroradio.ui.player.bottomplayer.BottomPlayerPresenterImpl
import com.dorroria.shared.extension.runWithContext

class LiveFullPlayerClickListener(private val fragment: LiveFullPlayerFragment, private val optionId: Int): View.OnClickListener {
    override fun onClick(buttonView: View) {
        when (optionId) {
            0 -> {
                fragment.apply {
                    // && binds tighter than ||, so this reads as (seek ready and live ready) or
                    // already playing; otherwise option 0 does nothing.
                    if (audioServiceManager.isSeekReady.value == true && audioServiceManager.isLiveReady.value == true ||
                        audioServiceManager.isPlaying()) {
                        // A context that is not that activity type counts as disconnected, so the
                        // check then passes only when nothing is playing.
                        val connected = context as? OndaCeroBaseActivity
                        if ((connected != null && connected.isConnected()) || !audioServiceManager.isPlaying()) {
                            if (audioServiceManager.isNetworkAllowed()) {
                                resetSeekBar()
                            } else {
                                // Option 0 hands follow-up code 3 to the dialog callback.
                                activity?.showConnectionDialog(LiveFullPlayerCallback(fragment, 3), null)
                            }
                        } else {
                            activity?.showNoConnectionDialog(null)
                        }
                    }
                }
            }
            1 -> {
                fragment.apply {
                    context?.let { context ->
                        debounceHandler.removeCallbacksAndMessages(null)
                        debounceHandler.postDelayed(ActionRunner(context, 8), 1000)
                    }
                }
            }
            2 -> {
                // The layout switch runs without any connection or readiness check.
                fragment.bottomPlayerPresenter.value.setPlayerLayout(BottomPlayerPresenterImpl.PlayerLayout.CAR_LIVE_LAYOUT)
            }
            3 -> {
                fragment.apply {
                    val connected = context as? OndaCeroBaseActivity
                    if ((connected != null && connected.isConnected()) || !audioServiceManager.isPlaying()) {
                        if (audioServiceManager.isNetworkAllowed()) {
                            // Options 3 and 5 both toggle sleep but pass different follow-up codes
                            // to the dialog callback: 4 for option 3, 0 for option 5.
                            onSleepToggled()
                        } else {
                            activity?.showConnectionDialog(LiveFullPlayerCallback(fragment, 4), null)
                        }
                    } else {
                        activity?.showNoConnectionDialog(null)
                    }
                }
            }
            4 -> {
                // Type 14 hits the handler's else branch, which shows PeltaTraDialog.
                fragment.runWithContext(LiveFullPlayerHandler(fragment, 14))
            }
            5 -> {
                fragment.apply {
                    val connected = context as? OndaCeroBaseActivity
                    if ((connected != null && connected.isConnected()) || !audioServiceManager.isPlaying()) {
                        if (audioServiceManager.isNetworkAllowed()) {
                            onSleepToggled()
                        } else {
                            activity?.showConnectionDialog(LiveFullPlayerCallback(fragment, 0), null)
                        }
                    } else {
                        activity?.showNoConnectionDialog(null)
                    }
                }
            }
            else -> {
                // Any unlisted optionId lands here: it resets the seek bar like option 0 but skips
                // the readiness check and uses follow-up code 2.
                fragment.apply {
                    val connected = context as? OndaCeroBaseActivity
                    if ((connected != null && connected.isConnected()) || !audioServiceManager.isPlaying()) {
                        if (audioServiceManager.isNetworkAllowed()) {
                            resetSeekBar()
                        } else {
                            activity?.showConnectionDialog(LiveFullPlayerCallback(fragment, 2), null)
                        }
                    } else {
                        activity?.showNoConnectionDialog(null)
                    }
                }
            }
        }
    }

}
