/*
 * Handles the result of a multi-permission request by showing the location rationale if any
 * permission was denied, and otherwise loading stations.
 */
package com.dorroria.ondaceroradio.ui.stationselector

import androidx.activity.result.ActivityResultCallback

class PermissionResultCallback(private val activity: StationSelectorActivity) :
    ActivityResultCallback<Map<String, Boolean>> {

    override fun onActivityResult(result: Map<String, Boolean>) {
        // Check if permission is granted

        var granted = true
        // An empty result keeps granted true, so stations still load; the loop stops at the first
        // denial so the rationale is shown once.
        if (result.isNotEmpty()) {
            for ((_, value) in result) {
                if (!value) {
                    granted = false
                    activity.showLocationRationale()
                    break
                }
            }
        }

        if (granted) {
            activity.loadStationsIfLocated()
        }
    }
}
