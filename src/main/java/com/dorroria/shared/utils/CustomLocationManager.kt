/*
 * Gets one device location and hands it to the onLocationObtained callback, caching it so later
 * requests answer straight away. It first asks the fused provider for its last known fix; if that
 * is null, it registers itself for platform LocationManager updates and stops after the first one.
 * Registered as a lifecycle observer, it removes updates on pause and retries on resume while a
 * request is still pending. On destroy it drops its context, which turns later requests into
 * no-ops.
 */
package com.dorroria.shared.utils

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Criteria
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.dorroria.ondaceroradio.data.datasource.shop.HMSServices
import com.dorroria.shared.R
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.material.snackbar.Snackbar
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

class CustomLocationManager(
        internal var context: Context?, private val lifecycle: Lifecycle?,
        internal val onLocationObtained: (location: Location) -> Unit
) : LocationListener, DefaultLifecycleObserver, KoinComponent {

    private val hmsServices: HMSServices by inject()

    /**
     * Set while a request is outstanding and cleared once a fix arrives; onResume uses it to
     * restart a request that a pause cut short.
     */
    internal var waitingForLocation: Boolean = false
    internal var lastLocation: Location? = null

    init {
        lifecycle?.addObserver(this)
    }

    companion object {
        fun hasLocationPermissions(context: Context): Boolean {
            return ContextCompat.checkSelfPermission(
                    context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(
                    context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        }
    }

    fun hasLocationPermission() = context != null && hasLocationPermissions(context!!)

    @SuppressLint("MissingPermission")
    fun startRequestingLocation() {
        Timber.d("Start requestLocation")
        // A cached fix short-circuits the whole request: the callback runs synchronously and no
        // provider is queried.
        lastLocation?.let {
            onLocationObtained.invoke(it)
            return
        }

        waitingForLocation = true
        // A non-null last known fix is cached, delivered and ends the request; a null one falls
        // back to live updates.
        val setLocation: (location: Location?) -> Unit = { location: Location? ->
            location?.let {
                lastLocation = location
                onLocationObtained.invoke(location)
                waitingForLocation = false
                stopRequestingLocation()
            } ?: requestLocationUpdates()
        }

        // With a null context nothing is requested, but waitingForLocation stays true.
        context?.let {
            hmsServices.setApiClient(it)
            val locationListener: OnSuccessListener<Location> = OnSuccessListener(setLocation)
            LocationServices.getFusedLocationProviderClient(it).lastLocation.addOnSuccessListener(locationListener)
        }
    }

    @SuppressLint("MissingPermission")
    private fun requestLocationUpdates() {
        // Live updates start only while resumed, or when no lifecycle was given, since null ==
        // false is false. Otherwise onResume retries later.
        if (lifecycle?.currentState?.isAtLeast(Lifecycle.State.RESUMED) == false) return
        val locationManager = context?.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return
        // Empty Criteria with enabledOnly=true picks any enabled provider; if none is enabled, the
        // request silently ends.
        val provider = locationManager.getBestProvider(Criteria(), true) ?: return
        // A zero minimum time and distance asks for every update; onLocationChanged unregisters
        // after the first.
        locationManager.requestLocationUpdates(provider, 0L, 0f, this)
    }

    fun stopRequestingLocation() {
        Timber.d("Stop requestLocation")
        (context?.getSystemService(Context.LOCATION_SERVICE) as? LocationManager)?.removeUpdates(this)
    }

    /**
     * Delivers the fix the same way as the fused path: cache, notify, clear the pending flag,
     * unregister.
     */
    override fun onLocationChanged(location: Location) {
        Timber.d("LastLocation - latitude:${location.latitude} - longitude:${location.longitude}")

        lastLocation = location
        onLocationObtained.invoke(location)
        waitingForLocation = false
        stopRequestingLocation()
    }

    /**
     * Clearing the context makes later permission checks return false and later requests do
     * nothing.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        lifecycle?.removeObserver(this)
        context = null
    }

    override fun onResume(owner: LifecycleOwner) {
        if (waitingForLocation && hasLocationPermission()) startRequestingLocation()
    }

    override fun onPause(owner: LifecycleOwner) {
        // Only removes updates; waitingForLocation is kept so onResume can resume the request.
        stopRequestingLocation()
    }

    fun showSnackbar(
        view: View,
        snackBarMessage: String,
        actionMessage: String,
    ) {
        // The snackbar is shown only while a context is held; its action button restarts the
        // location request.
        context?.let { context ->
            Snackbar.make(
                view,
                snackBarMessage,
                Snackbar.LENGTH_LONG
            ).setAction(actionMessage) {
                startRequestingLocation()
            }.apply {
                setActionTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
                show()
            }
        }
    }
}
