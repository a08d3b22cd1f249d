/*
 * Performs one step of adjustment to the displayed sleep time for a plain tap on the dialog's
 * increase or decrease button. The car text is treated as the default text, then rounded up or
 * down to a minute.
 */
package com.dorroria.ondaceroradio.ui.dialogs.peltatra

import android.widget.TextView
import com.dorroria.ondaceroradio.R

class TimeAdjustRunnable(
    private val dialog: PeltaTraDialog,
    private val textView: TextView,
    private val increase: Boolean
) : Runnable {
    override fun run() {
        if (increase) {
            textView.text = dialog.presenter.roundUpToMinute(
                if(textView.text.toString() == textView.context.getString(R.string.audio_sleep_car)) textView.context.getString(R.string.audio_sleep_default)
                else textView.text.toString()
            )
            // The new text goes through the dialog's normal selection path, then the buttons are
            // refreshed.
            dialog.onTimeSelected(textView.text.toString())
            PeltaTraDialog.updateButtonStates(dialog)
        } else {
            textView.text = dialog.presenter.roundDownToMinute(
                if(textView.text.toString() == textView.context.getString(R.string.audio_sleep_car)) textView.context.getString(R.string.audio_sleep_default)
                else textView.text.toString()
            )
            dialog.onTimeSelected(textView.text.toString())
            PeltaTraDialog.updateButtonStates(dialog)
        }
    }
}
