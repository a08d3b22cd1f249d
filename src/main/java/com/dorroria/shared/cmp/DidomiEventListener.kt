/*
 * Relays Didomi consent UI events to CmpManager, driving its handler, visibility and dismiss
 * callbacks and the preferencesHidden flag; the flag makes closing the preferences while the
 * notice is open, then the notice, produce a single onDismiss.
 */
package com.dorroria.shared.cmp

import io.didomi.sdk.events.EventListener
import io.didomi.sdk.events.HideNoticeEvent
import io.didomi.sdk.events.HidePreferencesEvent
import io.didomi.sdk.events.ShowNoticeEvent
import io.didomi.sdk.events.ShowPreferencesEvent

class DidomiEventListener(private val manager: CmpManager) : EventListener() {

    override fun showNotice(event: ShowNoticeEvent) {
        super.showNotice(event)
        manager.apply {
            // A null token clears every pending callback and message on the handler before
            // visibility is reported as shown.
            handler?.removeCallbacksAndMessages(null)
            onVisibilityChanged?.invoke(true)
        }
    }

    override fun hideNotice(event: HideNoticeEvent) {
        super.hideNotice(event)
        manager.apply {
            // When didomi is null the comparison with false fails, so only the flag is cleared and
            // onDismiss is not called.
            if (didomi?.isPreferencesVisible == false && !preferencesHidden) {
                onDismiss?.invoke()
            } else {
                preferencesHidden = false
            }
        }
    }

    override fun showPreferences(event: ShowPreferencesEvent) {
        super.showPreferences(event)
        manager.apply {
            handler?.removeCallbacksAndMessages(null)
            onVisibilityChanged?.invoke(true)
        }
    }

    override fun hidePreferences(event: HidePreferencesEvent) {
        super.hidePreferences(event)
        manager.apply {
            // Set only while the notice is still shown, so the following hideNotice resets the flag
            // instead of calling onDismiss again.
            if (didomi?.isNoticeVisible == false) {
                onDismiss?.invoke()
            } else {
                preferencesHidden = true
            }
        }
    }
}
