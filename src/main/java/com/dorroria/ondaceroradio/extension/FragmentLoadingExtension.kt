package com.dorroria.ondaceroradio.extension

import androidx.fragment.app.Fragment
import com.dorroria.shared.extension.HideLoadingScreenListener

/**
 * The loading overlay is hidden after the next layout pass of the fragment's view.
 */
fun Fragment.dismissLoading() {
    view?.viewTreeObserver?.addOnGlobalLayoutListener(HideLoadingScreenListener(this))
}
