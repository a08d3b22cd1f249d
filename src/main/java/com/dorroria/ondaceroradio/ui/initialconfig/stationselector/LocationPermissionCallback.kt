/*
 * Handles the location permission result: it re-enables the nearby-station text, shows the
 * rationale if any permission was refused, and otherwise asks the fragment for the current
 * location.
 */
package com.dorroria.ondaceroradio.ui.initialconfig.stationselector

import androidx.activity.result.ActivityResultCallback

class LocationPermissionCallback(
    private val fragment: InitialConfigStationSelectorFragment
) : ActivityResultCallback<Map<String, Boolean>> {
    override fun onActivityResult(result: Map<String, Boolean>) {
        fragment.binding?.updateNearbyStationTextView?.apply {
            isEnabled = true
        }
        // An empty map skips the loop and falls through to requestCurrentLocation, which checks
        // permission again.
        if (!result.isNullOrEmpty()) {
            for ((_, value) in result) {
                if (!value) {
                    fragment.showLocationRationale()
                    return
                }
            }
        }
        fragment.requestCurrentLocation()
    }
}
