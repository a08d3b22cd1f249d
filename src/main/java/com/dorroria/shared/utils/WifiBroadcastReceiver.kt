/*
 * Ties a Wi-Fi state broadcast receiver to a FragmentActivity's lifecycle: constructing it adds it
 * as an observer, onCreate registers it, and onDestroy unregisters it and removes the observer.
 * Registration reports the current enabled or disabled state at once, and later broadcasts are
 * forwarded. Both paths go through notifyWifiState, which requires the target context to implement
 * WifiStateListener and throws otherwise.
 */
package com.dorroria.shared.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.WifiManager
import android.os.Build
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.dorroria.ondaceroradio.data.extension.logError

class WifiBroadcastReceiver(private val activity: FragmentActivity) : BroadcastReceiver(), DefaultLifecycleObserver {

  interface WifiStateListener {
         fun onWifiStateChanged(state: Int)
     }

     companion object {
         fun notifyWifiState(state: Int, context: Context) {
             return if (context is WifiStateListener) {
                 context.onWifiStateChanged(state)
             } else {
                 throw RuntimeException(context.javaClass.name + " must implement " + WifiStateListener::class.java.name)
             }
         }
     }

     init {
         // A lifecycle replays earlier events to a newly added observer, so constructing this
         // after the activity is created still triggers onCreate and registration.
         activity.lifecycle.addObserver(this)
     }

     override fun onCreate(owner: LifecycleOwner) {
         super.onCreate(owner)
         registerReceiver()
     }

     override fun onStart(owner: LifecycleOwner) {
         super.onStart(owner)
     }

     override fun onResume(owner: LifecycleOwner) {
         super.onResume(owner)
     }

     override fun onPause(owner: LifecycleOwner) {
         super.onPause(owner)
     }

     override fun onStop(owner: LifecycleOwner) {
         super.onStop(owner)
     }

     override fun onDestroy(owner: LifecycleOwner) {
         super.onDestroy(owner)
         unregisterReceiver()
         activity.lifecycle.removeObserver(this)
     }

     fun registerReceiver() {
         // Unregistering first keeps repeated calls from registering twice; on the first call this
         // logs the not-registered error.
         unregisterReceiver()
         try {
             val intentFilter = IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION)
             val sdkVersion = Build.VERSION.SDK_INT
             // From Tiramisu on, the receiver is registered as not exported; system broadcasts
             // such as this one are still delivered to it.
             if (sdkVersion >= Build.VERSION_CODES.TIRAMISU) {
                 activity.registerReceiver(this, intentFilter, Context.RECEIVER_NOT_EXPORTED)
             } else {
                 activity.registerReceiver(this, intentFilter)
             }
             val wifiManager = activity.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
             val wifiState =
                 if (wifiManager.isWifiEnabled) WifiManager.WIFI_STATE_ENABLED else WifiManager.WIFI_STATE_DISABLED
             // Report the current state right away, before any broadcast arrives
             notifyWifiState(wifiState, activity)
             return
         } catch (ignored: Exception) { }
         logError(Throwable("An error ocurred when registering WifiBroadcastReceiver."))
     }

     fun unregisterReceiver() {
         try {
             activity.unregisterReceiver(this)
         } catch (e: Exception) {

             logError(Throwable("Could not unregister WifiBroadcastReceiver because it wasn't registered."))
         }
     }

     override fun onReceive(context: Context, intent: Intent?) {
         if (intent != null) {
             val wifiState = intent.getIntExtra(
                 WifiManager.EXTRA_WIFI_STATE,
                 WifiManager.WIFI_STATE_UNKNOWN
             )

             // Enabling, disabling and unknown states are ignored, and so is an intent without the
             // extra, which defaults to unknown.
             when (wifiState) {
                 WifiManager.WIFI_STATE_DISABLED, WifiManager.WIFI_STATE_ENABLED -> notifyWifiState(
                     wifiState,
                     context
                 )
             }
         }
     }
}
