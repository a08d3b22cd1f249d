/*
 * Receives the push SDK's device-registration result for an activity. Success logs the device id
 * and enabled flag; failure logs the error code and message.
 */
package com.dorroria.shared.utils

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.oblazo.android.commons.models.ErrorModel
import com.oblazo.android.push.callbacks.DeviceCallback
import com.oblazo.android.push.models.Device
import timber.log.Timber

@Suppress("SameParameterValue")
class NotificationDeviceCallback(private val activity: FragmentActivity): DeviceCallback(activity) {

    /**
     * Both fields are read through safe calls because the SDK may pass a null device.
     */
    override fun onSuccess(device: Device?) {
        Timber.d("onSuccess - deviceId: ${device?.deviceId} Enabled: ${device?.enabled}")
    }

    override fun onFail(error: ErrorModel) {
        Timber.e("ErrorCode: ${error.errorCode} ErrorDescription: ${error.errorMessage}")
        Handler(Looper.getMainLooper()).post {
        }
    }
}
