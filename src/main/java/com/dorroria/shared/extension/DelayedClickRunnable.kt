package com.dorroria.shared.extension

import android.view.View

/** Runs a click action on its view when posted; type 0 is the only one the callers use. */
class DelayedClickRunnable(
    private val action: (View) -> Unit,
    private val view: View,
    private val type: Int
) : Runnable {
    override fun run() {
        action(view)
    }
}
