package com.dorroria.ondaceroradio.extension

import androidx.fragment.app.FragmentActivity

/**
 * Posted by showConnectionErrorDelayedWithAction: shows ConnectionErrorDialog with acceptAction on
 * its OK button (ConnectionDialogRunnable type 0). ConnectionErrorDialog has no other button, so
 * cancelAction is only kept here.
 */
class ConnectionDialogWithCancelRunnable(
    private val activity: FragmentActivity,
    private val acceptAction: () -> Unit,
    private val cancelAction: (() -> Unit)?
) : Runnable {
    override fun run() = ConnectionDialogRunnable(activity, acceptAction, 0).run()
}
