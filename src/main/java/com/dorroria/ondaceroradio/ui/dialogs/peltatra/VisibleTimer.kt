/*
 * Counts down once per second from the given duration and writes the remaining time into the
 * dialog's countdown text. When it finishes, it clears the dialog's timer reference.
 */
package com.dorroria.ondaceroradio.ui.dialogs.peltatra

import android.os.CountDownTimer

class VisibleTimer(millis: Long, private val dialog: PeltaTraDialog) : CountDownTimer(millis, 1000L) {

    override fun onTick(millisUntilFinished: Long) {
        dialog._binding?.run {
            countdownText?.text = dialog.presenter.formatTime(millisUntilFinished)
        }
    }

    override fun onFinish() {
        dialog.visibleTimer?.cancel()
        dialog.visibleTimer = null
    }
}
