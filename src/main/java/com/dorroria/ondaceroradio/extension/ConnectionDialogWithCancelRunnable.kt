package com.dorroria.ondaceroradio.extension

import androidx.fragment.app.FragmentActivity
import com.dorroria.ondaceroradio.data.extension.logWithContext
import com.dorroria.ondaceroradio.ui.dialogs.connection.ConnectionErrorDialog

/**
 * Posted by showConnectionErrorDelayedWithAction: shows ConnectionErrorDialog with acceptAction on
 * its OK button. ConnectionErrorDialog has no other button, so cancelAction is only kept here.
 */
class ConnectionDialogWithCancelRunnable(
    private val activity: FragmentActivity,
    private val acceptAction: () -> Unit,
    private val cancelAction: (() -> Unit)?
) : Runnable {
    override fun run() {
        // Earlier connection dialogs are dismissed first, so they do not stack.
        activity.dismissConnectionDialogs(false)
        try {
            ConnectionErrorDialog(acceptAction)
                .showSafely(activity.supportFragmentManager)
        } catch (e: Exception) {
            activity.logWithContext(e)
        }
    }
}
