/*
 * Reacts to each connection flag by passing it to the fragment, then republishing it paired with
 * the current live value through combinedLiveData.
 */
package com.dorroria.ondaceroradio.ui.main.androidauto

import timber.log.Timber

class AndroidAutoConnectionObserver(private val fragment: AndroidAutoManagementFragment) : Function1<Boolean?, Unit> {
    override fun invoke(p1: Boolean?) {
        Timber.e("combinedLiveData androidAutoConnected $p1")
        fragment.sendAndroidAutoConnectedState(p1!!)
        fragment.combinedLiveData.value = Pair(fragment.audioServiceManager.currentLive.value, p1)
    }
}
