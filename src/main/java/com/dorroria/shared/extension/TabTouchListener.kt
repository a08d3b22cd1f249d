package com.dorroria.shared.extension

import android.view.MotionEvent
import android.view.View
import com.dorroria.ondaceroradio.data.extension.logWithContext
import com.dorroria.shared.ui.base.BaseConnectionActivity
import com.google.android.material.tabs.TabLayout

/**
 * Custom OnTouchListener that checks for network connectivity before performing a click action on an item.
 *
 * @param item The TabView of the item to be clicked
 * @param callback The callback function to be called when there is no connection
 *
 * @property item The TabView of the item being touched.
 * @property callback The callback function invoked when there is no connection.
 */
internal class TabTouchListener(
    private val item: TabLayout.TabView,
    private val callback: (Any?) -> Unit) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Non-UP events return true, which consumes them before the tab's own handler. Only the
        // release decides.
        return if (event.action == MotionEvent.ACTION_UP) {
            (item.context as? BaseConnectionActivity)?.let { baseConnectionActivity ->
                if (baseConnectionActivity.isConnected()) {
                    // The click is fired manually because the view's own handling was bypassed.
                    item.performClick()
                    return true
                }
            }
            // Reached when offline or when the context is not a BaseConnectionActivity. Callback
            // errors are logged, not rethrown.
            try {
                callback(null)
            } catch (e: Exception) {
                item.logWithContext(e)
            }
            // Returning false passes the UP event on to the view's own handler.
            false
        } else {
            true
        }
    }
}
