/*
 * Turns activity results into MainActivity station updates, with mode fixed at construction. Mode
 * 0 calls onStationChanged(true) whatever the result code, first flagging a pending update and
 * allowing play only on RESULT_OK; mode 1 defers wholly to MainActivity.onStationResult; any other
 * mode acts only on RESULT_OK.
 */
package com.dorroria.ondaceroradio.ui.main

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

class MainResultHandler(
    private val activity: MainActivity,
    private val mode: Int,
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        when (mode) {
            0 -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    activity.pendingStationUpdate = true
                    activity.signalPresenter.setPlayAllowed(true)
                }
                activity.onStationChanged(true)
            }
            1 -> {
                MainActivity.onStationResult(activity, result)
                return
            }
            else -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    activity.onStationChanged(true)
                }
            }
        }
    }
}
