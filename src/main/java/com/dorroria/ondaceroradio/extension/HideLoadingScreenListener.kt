/*
 * On every layout pass, this listener posts a task to the decor root view to run 500 ms later.
 * That task unregisters this listener from the decor view's tree observer, so layouts after it no
 * longer post anything.
 */
package com.dorroria.ondaceroradio.extension

import android.view.ViewTreeObserver
import androidx.fragment.app.FragmentActivity

class HideLoadingScreenListener(val activity: FragmentActivity) :
    ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        activity.window.peekDecorView().rootView?.apply {
            this.postDelayed(runnable, 500)
        }
    }

    private val runnable =
        Runnable {
            // Removing layout listener to avoid multiple calls
            activity.window.peekDecorView().viewTreeObserver.removeOnGlobalLayoutListener(
                this
            )
        }
}
