/*
 * AndroidViewModel that tracks whether the device has a usable network and publishes the result as
 * a Boolean LiveData. On API 24 and above it listens through a default-network callback; below
 * that, it listens through a CONNECTIVITY_ACTION broadcast receiver. Every event clears the main
 * handler and posts a ConnectionUpdateTask after 2 seconds, so a burst of events collapses into
 * the last one. Registration stores the callback or receiver in a field, and unregistration
 * releases it and nulls the field, so the two calls are meant to alternate.
 */
package com.dorroria.shared.ui.base

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.dorroria.ondaceroradio.data.extension.logError

class ConnectionPresenterImpl(application: Application) : AndroidViewModel(application),
    ConnectionPresenter {

    /**
     * Seeded with a direct check at construction, so observers receive a value before any callback
     * fires.
     */
    private val connectionState = MutableLiveData<Boolean>(isNetworkAvailable())
    /**
     * Main-looper handler, so every ConnectionUpdateTask runs on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    private var networkCallback: ConnectivityManager.NetworkCallback? = null
    private var networkReceiver: BroadcastReceiver? = null


    override fun getConnectionState(): MutableLiveData<Boolean> {
        return connectionState
    }

    override fun isNetworkAvailable(): Boolean {
        val cm =
            getApplication<Application>().getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        // Returns false when there is no connectivity service, no active network or no
        // capabilities. Otherwise it returns true only for Wi-Fi, cellular, Ethernet or VPN
        // transports; a network with only another transport counts as offline.
        val network = cm?.activeNetwork ?: return false
        val capabilities = cm.getNetworkCapabilities(network) ?: return false
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
    }

    override fun registerNetworkCallback() {
        val connectivityManager =
            getApplication<Application>().getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

        // API 24 and above uses the default-network callback; older versions fall back to the
        // broadcast receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (connectivityManager != null) {
                // The callback object is created once and reused on later registrations.
                if (networkCallback == null) {
                    networkCallback = object : ConnectivityManager.NetworkCallback() {
                        override fun onAvailable(network: Network) {
                            handler.removeCallbacksAndMessages(null)
                            // onAvailable schedules action 0 (online) and onLost schedules action
                            // 1 (offline). Each replaces any task still waiting.
                            handler.postDelayed(ConnectionUpdateTask(this@ConnectionPresenterImpl, 0), 2000)
                        }

                        override fun onLost(network: Network) {
                            handler.removeCallbacksAndMessages(null)
                            handler.postDelayed(ConnectionUpdateTask(this@ConnectionPresenterImpl, 1), 2000)
                        }
                    }
                }
                // Nothing is registered if the connectivity service is missing.
                connectivityManager.registerDefaultNetworkCallback(networkCallback!!)
            }
        } else {
            if (networkReceiver == null) {
                networkReceiver = object : BroadcastReceiver() {
                    override fun onReceive(context: Context, intent: Intent) {
                        handler.removeCallbacksAndMessages(null)
                        // The broadcast carries no state here, so action 2 makes the task check
                        // the network itself.
                        handler.postDelayed(ConnectionUpdateTask(this@ConnectionPresenterImpl, 2), 2000)
                    }
                }
            }
            val filter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
            getApplication<Application>().registerReceiver(networkReceiver, filter)
        }
    }

    /**
     * Failures are logged and swallowed, and the field is nulled either way, so the next
     * registration starts fresh.
     */
    override fun unregisterNetworkCallback() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (networkCallback != null) {
                try {
                    val connectivityManager =
                        getApplication<Application>().getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                    connectivityManager?.unregisterNetworkCallback(networkCallback!!)
                } catch (e: Exception) {
                    logError(e)
                }
                // Tasks already queued on the handler are not removed and may still update the
                // state up to 2 seconds later.
                networkCallback = null
            }
        } else {
            if (networkReceiver != null) {
                try {
                    getApplication<Application>().unregisterReceiver(networkReceiver)
                } catch (e: Exception) {
                    logError(e)
                }
                networkReceiver = null
            }
        }
    }

    override fun refreshConnectionState() {
        val newState = isNetworkAvailable()
        // postValue allows calls from any thread. If several posts occur before dispatch, only the
        // latest value is delivered.
        connectionState.postValue(newState)
    }

}
