/*
 * Contract for a connection source: observable Boolean state, a direct check, callback
 * registration and a manual refresh.
 */
package com.dorroria.shared.ui.base

import androidx.lifecycle.MutableLiveData

interface ConnectionPresenter {
    fun getConnectionState(): MutableLiveData<Boolean>
    fun isNetworkAvailable(): Boolean
    fun registerNetworkCallback()
    fun unregisterNetworkCallback()
    fun refreshConnectionState()
}
