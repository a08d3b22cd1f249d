/*
 * On each trigger, republishes the current live value with the connection flag, taking an unset
 * flag as false.
 */
package com.dorroria.ondaceroradio.ui.main.androidauto

class OnDemandTabCombiner(private val fragment: AndroidAutoManagementFragment): Function1<Unit, Unit> {
    override fun invoke(p1: Unit) {
        fragment.combinedLiveData.value = Pair(fragment.audioServiceManager.currentLive.value, fragment.autoConnectionDetector.connected.value ?: false)
    }
}
