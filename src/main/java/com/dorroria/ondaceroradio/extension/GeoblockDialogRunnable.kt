/*
 * Runnable that dismisses any open connection dialogs and then shows the geoblock error dialog.
 * With type 0 the dialog gets the geolocation error string, and with any other type it gets no
 * message. An Exception thrown while showing is caught and logged against the activity, so run
 * does not throw it.
 */
package com.dorroria.ondaceroradio.extension

import com.dorroria.ondaceroradio.R
import com.dorroria.ondaceroradio.data.extension.logWithContext
import com.dorroria.ondaceroradio.ui.base.OndaCeroBaseActivity
import com.dorroria.ondaceroradio.ui.dialogs.connection.GeoblockErrorDialog

class GeoblockDialogRunnable(
    private val activity: OndaCeroBaseActivity,
    private val dialogPresentationType: Int
) : Runnable {
    override fun run() {
        // Only 0 passes a message, and any other value, including negative ones, takes the second
        // branch.
        when (dialogPresentationType) {
            0 -> {
                val tmpAct = activity
                activity.dismissConnectionDialogs(false)
                try {
                    GeoblockErrorDialog(activity.getString(R.string.geolocation_error), null)
                        .showSafely(activity.supportFragmentManager)
                } catch (e: Exception) {
                    tmpAct.logWithContext(e)
                }
            }
            else -> {
                val tmpAct = activity
                activity.dismissConnectionDialogs(false)
                try {
                    GeoblockErrorDialog(null, null)
                        .showSafely(activity.supportFragmentManager)
                } catch (e: Exception) {
                    tmpAct.logWithContext(e)
                }
            }
        }
    }
}
