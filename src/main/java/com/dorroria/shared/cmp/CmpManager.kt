package com.dorroria.shared.cmp

import android.os.Handler
import io.didomi.sdk.Didomi

/**
 * Holds the consent platform state shared by the screens that show the Didomi notice or
 * preferences: the Didomi instance, the pending timeout handler and the open/close listeners
 * that [DidomiEventListener] reports to.
 */
class CmpManager {

    var didomi: Didomi? = null

    /** Timeout posted while the notice is being opened; cancelled when the notice shows. */
    var handler: Handler? = null

    var onTryOpenListener: (() -> Unit)? = null
    var onCloseListener: (() -> Unit)? = null

    /** Set when the preferences were just hidden, so the hideNotice that follows does not close twice. */
    var preferencesHidden: Boolean = false

    val onVisibilityChanged: ((Boolean) -> Unit)? = { visible ->
        if (visible) onTryOpenListener?.invoke()
    }

    val onDismiss: (() -> Unit)? = { onCloseListener?.invoke() }

    val didomiEventListener = DidomiEventListener(this)

    /** Hands the current consent string (null without a Didomi instance) to callback. */
    fun getCmpConsentString(callback: (String?) -> Unit) {
        callback(didomi?.getCurrentUserStatus()?.getConsentString())
    }
}
