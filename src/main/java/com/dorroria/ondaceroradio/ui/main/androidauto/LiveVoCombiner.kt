/*
 * Publishes each new live value paired with the connection flag, taking an unset flag as false.
 */
package com.dorroria.ondaceroradio.ui.main.androidauto

import com.dorroria.shared.entity.LiveVO

class LiveVoCombiner(private val fragment: AndroidAutoManagementFragment) : Function1<LiveVO?, Unit> {
    override fun invoke(p1: LiveVO?) {
        fragment.combinedLiveData.value = Pair(p1, fragment.autoConnectionDetector.connected.value ?: false)
    }
}
