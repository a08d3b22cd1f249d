/*
 * Before the fragment's view draws, posts a step that removes this listener and tells a
 * GetContentLoadListener fragment that loading started.
 */
package com.dorroria.shared.extension

import android.view.ViewTreeObserver
import androidx.fragment.app.Fragment

class ShowLoadingScreenListener(private val fragment: Fragment) : ViewTreeObserver.OnPreDrawListener {

    override fun onPreDraw(): Boolean {
        fragment.view?.post {
            fragment.view?.viewTreeObserver?.removeOnPreDrawListener(this)
            (fragment as? GetContentLoadListener)?.onContentLoadStarted()
        }
        // Always lets the draw go ahead.
        return true
    }
}
