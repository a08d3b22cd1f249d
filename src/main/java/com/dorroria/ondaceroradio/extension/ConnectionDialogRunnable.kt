/*
 * Runnable that replaces any open connection dialogs with a connection-error dialog (type 0) or a
 * lost-Wi-Fi dialog (any other type), handing the callback to the new dialog. Open connection
 * dialogs are dismissed before the new one is shown, so the two kinds are not stacked. An
 * Exception thrown while showing is logged against the activity and not rethrown from run.
 */
package com.dorroria.ondaceroradio.extension

import androidx.fragment.app.FragmentActivity
import com.dorroria.ondaceroradio.data.extension.logWithContext
import com.dorroria.ondaceroradio.ui.dialogs.connection.ConnectionErrorDialog
import com.dorroria.ondaceroradio.ui.dialogs.connection.WifiLostDialog

class ConnectionDialogRunnable(
    private val activity: FragmentActivity,
    private val callback: () -> Unit,
    private val dialogPresentationType: Int
) : Runnable {
    override fun run() {
        // Only 0 selects the error dialog, and every other value, including negatives, falls
        // through to the Wi-Fi branch.
        when (dialogPresentationType) {
            0 -> {
                val tmpDialogC = callback
                val tmpActC = activity
                activity.dismissConnectionDialogs(false)
                try {
                    ConnectionErrorDialog(tmpDialogC)
                        .showSafely(activity.supportFragmentManager)
                } catch (e: Exception) {
                    tmpActC.logWithContext(e)
                }
            }
            else -> {
                val tmpDialogW = callback
                val tmpActW = activity
                activity.dismissConnectionDialogs(false)
                try {
                    WifiLostDialog(tmpDialogW)
                        .showDialog(activity.supportFragmentManager)
                } catch (e: Exception) {
                    tmpActW.logWithContext(e)
                }
            }
        }
    }
}
