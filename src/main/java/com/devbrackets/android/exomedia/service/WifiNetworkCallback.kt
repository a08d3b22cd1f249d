/*
 * Holds a high-performance Wi-Fi lock while the network reported to this callback is available.
 * onAvailable releases the previous lock through the service, then creates and acquires a new one
 * and stores it on audioService.wifiLock. onLost releases it.
 */
package com.devbrackets.android.exomedia.service

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.wifi.WifiManager
import android.util.Log

class WifiNetworkCallback(
    private val audioService: AudioService
) : ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        var wifiLock: WifiManager.WifiLock? = null
        // Prioritiza liberar el lock anterior, si existe.
        audioService.releaseWifiLock()
        Log.d(AudioService.TAG, "Wifi connected - acquire WifiLock")
        try {
            wifiLock = (audioService.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager).
                createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, AudioService.TAG)
            wifiLock?.acquire()
            // The lock is stored only after acquire returns. If creation or acquisition throws,
            // the catch only logs and no new lock is stored.
            audioService.wifiLock = wifiLock
        } catch (e: Exception) {
            Log.e(AudioService.TAG, "Cannot acquire Wifilock")
        }
    }

    override fun onLost(network: Network) {
        audioService.releaseWifiLock()
    }
}
