package com.oblazo.android.hms.utils

import android.content.Context
import com.oblazo.android.push.api.Client
import com.oblazo.android.push.api.requests.DeviceRequest

object HMSUtils {

    /**
     * Sends the HMS token on the stored device.
     * @param enabled 1 or 0 to set push on or off with it, -1 to leave push as it is
     */
    fun registerPushToken(context: Context, pushToken: String?, enabled: Int) {
        val request = if (enabled == -1) DeviceRequest(context) else DeviceRequest(context, enabled)
        request.device.pushToken = pushToken
        Client.putDevice(request, enabled, null)
    }
}
