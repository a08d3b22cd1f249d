/*
 * On each app bar offset change, posts two runnables to the stored app bar: one built from the
 * behavior, the offset and the app bar, and one built from the app bar and this listener. The
 * layout argument is not used.
 */
package com.dorroria.ondaceroradio.ui.player.audio.behavior

import androidx.activity.g_2

import com.google.android.material.appbar.AppBarLayout

import io.didomi.sdk.wa

class PhoneOffsetChangedListener(
    @JvmField val appBarLayout: AppBarLayout,
    @JvmField val behavior: PhoneAudioFullPlayerBehaviorImpl
) : AppBarLayout.OnOffsetChangedListener {

    override fun onOffsetChanged(layout: AppBarLayout, verticalOffset: Int) {
        // Both updates run on the app bar's message queue.
        appBarLayout.post(g_2(behavior, verticalOffset, 6, appBarLayout))
        // Posted after the first runnable to the same queue, so it runs after it.
        appBarLayout.post(wa(3, appBarLayout, this))
    }
}
