/*
 * Handles clicks for several screens in one listener. actionType selects the branch, and each
 * branch casts target and argument to the types it needs, so a mismatched pair fails with a
 * ClassCastException at click time. The branches cover confirming the timer dialog,
 * openStationDetail, openCustomTab, starting live playback from two player screens, share and
 * contact actions on the program detail screen, a debounced click and a snackbar action.
 * pendingClick is the only mutable state, and only branch 7 uses it.
 */
package com.dorroria.ondaceroradio.ui.dialogs.peltatra

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import com.dorroria.ondaceroradio.databinding.DialogPeltaTraBinding
import com.dorroria.ondaceroradio.databinding.FragmentLiveCarPlayerBinding
import com.dorroria.ondaceroradio.databinding.FragmentLiveFullPlayerBinding
import com.dorroria.ondaceroradio.extension.launchAction
import com.dorroria.ondaceroradio.extension.openCustomTab
import com.dorroria.ondaceroradio.extension.showConnectionErrorDelayed
import com.dorroria.ondaceroradio.extension.showConnectionErrorDelayedWithAction
import com.dorroria.ondaceroradio.ui.base.OndaCeroBaseActivity
import com.dorroria.ondaceroradio.ui.dialogs.contactdetail.ContactDetailDialog
import com.dorroria.ondaceroradio.ui.dialogs.contactdetail.ContactDetailPresenter
import com.dorroria.ondaceroradio.ui.main.ondemand.station.OnDemandStationFragment
import com.dorroria.ondaceroradio.ui.player.audio.AudioFullPlayerFragment
import com.dorroria.ondaceroradio.ui.player.live.LiveCarPlayerFragment
import com.dorroria.ondaceroradio.ui.player.live.LiveFullPlayerCallback
import com.dorroria.ondaceroradio.ui.player.live.LiveFullPlayerFragment
import com.dorroria.ondaceroradio.ui.player.live.LiveFullPlayerPresenter
import com.dorroria.ondaceroradio.ui.programdetail.ProgramDetailActivity
import com.dorroria.shared.audioservice.AudioServiceManager
import com.dorroria.shared.entity.ProgramVO
import com.dorroria.shared.entity.StationDetailVO
import com.dorroria.shared.extension.DelayedClickRunnable
import com.google.android.material.snackbar.Snackbar

/**
 * Click listener that dispatches to one of several click actions selected by [actionType].
 */
class PeltaTraClickListener2(private val actionType: Int, private val target: Any?, private val argument: Any?) :
    View.OnClickListener {
    /**
     * Holds the runnable last posted by action 7, so the next click can cancel it before posting a
     * new one.
     */
    private var pendingClick: Runnable? = null

    override fun onClick(view: View) {
        when (actionType) {
            0 -> (target as DialogPeltaTraBinding).run {
                (argument as PeltaTraDialog).apply {
                    // The value "00:00:00" counts as no timer chosen, so nothing is applied; the
                    // dialog is dismissed in both cases.
                    if (timerText.text != "00:00:00") {
                        applySelection(timerText.text.toString())
                    }
                    dismiss()
                }
            }

            1 -> (target as OnDemandStationFragment).onDemandPresenter.openStationDetail(
                argument as StationDetailVO,
                androidx.lifecycle.c(target, 6)
            )
            2 -> (target as AudioFullPlayerFragment).activity?.openCustomTab(argument as String, "")
            3 -> (target as FragmentLiveCarPlayerBinding).apply {
                // The button is disabled before any check, so taps are ignored while it stays
                // disabled.
                playButton.isEnabled = false
                (argument as LiveCarPlayerFragment).apply {
                    // If the context is not an OndaCeroBaseActivity, the safe call yields null and
                    // the == true test fails, so playback goes ahead only when requiresConnection
                    // is false. Example: with no base activity and requiresConnection true, the
                    // branch ends in showConnectionErrorDelayed.
                    if ((context as? OndaCeroBaseActivity)?.isConnected() == true || !audioServiceManager.requiresConnection()) {
                        if (audioServiceManager.isServiceReady()) {
                            // Resolves the lazily created presenter before playback starts
                            activityPresenter as LiveFullPlayerPresenter
                            AudioServiceManager.play(audioServiceManager, this.activity)
                        } else {
                            // When there is a connection but the service is not ready, the delayed
                            // error is shown with an action attached; when there is no connection,
                            // it is shown without one.
                            this.activity?.showConnectionErrorDelayedWithAction({ androidx.lifecycle.c(this, 16).invoke() }, null)
                        }
                    } else {
                        this.activity?.showConnectionErrorDelayed(null)
                    }
                }
            }

            // Follows the same steps as action 3 for the full player, but passes
            // LiveFullPlayerCallback as the delayed error's action.
            4 -> (target as FragmentLiveFullPlayerBinding).apply {
                playButton.isEnabled = false
                (argument as LiveFullPlayerFragment).apply {
                    if ((context as? OndaCeroBaseActivity)?.isConnected() == true || !audioServiceManager.requiresConnection()) {
                        if (audioServiceManager.isServiceReady()) {
                            // Resolves the presenter before playback starts
                            liveFullPlayerPresenter
                            AudioServiceManager.play(audioServiceManager, this.activity)
                        } else {
                            this.activity?.showConnectionErrorDelayedWithAction({ LiveFullPlayerCallback(this, 1).invoke() }, null)
                        }
                    } else {
                        this.activity?.showConnectionErrorDelayed(null)
                    }
                }
            }

            5 -> (target as ProgramDetailActivity).apply {
                // The share action is launched before the presenter is told about it.
                launchAction(6, argument as String, null)
                programDetailPresenter.onShareClicked()
            }

            6 -> {
                val program = target as ProgramVO
                val activity = argument as ProgramDetailActivity
                val dialog = ContactDetailDialog()
                val bundle = Bundle()
                // The program name goes into the dialog's arguments bundle, which the fragment
                // keeps across recreation.
                bundle.putString("ARG_PROGRAM_NAME", program.name)
                dialog.arguments = bundle
                dialog.show(activity.supportFragmentManager, "ContactDetailDialog")
                (activity.contactDetailPresenter as ContactDetailPresenter).postContacts(program.contact)
                // The contacts are posted right after show queues its commit, and the program
                // presenter is notified last.
                activity.programDetailPresenter.onContactDialogShown()
            }

            // Debounces clicks: each click cancels the pending runnable and posts a new one 500 ms
            // later. Example: clicks at 0 ms and 300 ms cancel the first post and run once, at 800
            // ms.
            7 -> (target as View).apply {
                removeCallbacks(pendingClick)
            }.postDelayed(DelayedClickRunnable(argument as (View) -> Unit, target, 0).also { pendingClick = it }, 500L)

            // Action 8 is Snackbar.setAction's click (the listener, then dismiss); 9 and up were the
            // Didomi SDK's own click lambdas (SDK internals) and do nothing here.
            8 -> { (argument as View.OnClickListener).onClick(view); (target as Snackbar).dismiss() }
            9 -> Unit
            10 -> Unit
            11 -> Unit
            12 -> Unit
            13 -> Unit
            14 -> Unit
            15 -> Unit
            16 -> Unit
            17 -> Unit
            18 -> Unit
            else -> Unit
        }
    }
}
