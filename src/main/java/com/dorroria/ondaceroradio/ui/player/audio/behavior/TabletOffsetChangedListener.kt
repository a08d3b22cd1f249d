/*
 * Tablet form of the offset listener: it holds a TabletAudioFullPlayerBehaviorImpl, and on every
 * offset change it posts two runnables with their own integers to the stored app bar. The layout
 * argument is ignored.
 */
package com.dorroria.ondaceroradio.ui.player.audio.behavior

import androidx.activity.g_2

import com.google.android.material.appbar.AppBarLayout

import io.didomi.sdk.wa

class TabletOffsetChangedListener(
    @JvmField val appBarLayout: AppBarLayout,
    @JvmField val behavior: TabletAudioFullPlayerBehaviorImpl
) : AppBarLayout.OnOffsetChangedListener {

    override fun onOffsetChanged(layout: AppBarLayout, verticalOffset: Int) {
        // Both updates run on the app bar's message queue.
        appBarLayout.post(g_2(behavior, verticalOffset, 7, appBarLayout))
        // Queued behind the first runnable on the same looper, so it runs after it.
        appBarLayout.post(wa(4, appBarLayout, this))
    }
}
