/*
 * After the fragment's view lays out, waits 500 ms, then removes this listener and tells a
 * GetContentLoadListener fragment that loading finished.
 */
package com.dorroria.shared.extension

import android.view.ViewTreeObserver
import androidx.fragment.app.Fragment

class HideLoadingScreenListener(private val fragment: Fragment) : ViewTreeObserver.OnGlobalLayoutListener {

    private var isPosted = false

    override fun onGlobalLayout() {
        // Stops later layout passes from posting again before the removal runs.
        if (isPosted) return
        isPosted = true
        fragment.view?.postDelayed({
            fragment.view?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
            (fragment as? GetContentLoadListener)?.onContentLoadFinished()
        }, 500)
    }
}
