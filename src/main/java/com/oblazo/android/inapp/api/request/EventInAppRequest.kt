package com.oblazo.android.inapp.api.request

import android.content.Context
import com.oblazo.android.commons.api.requests.BaseRequest
import com.oblazo.android.commons.utils.CorePreferenceUtils
import org.json.JSONObject

/**
 * An event of one in-app on this device (print or click); the action id goes only when set.
 */
class EventInAppRequest(context: Context) : BaseRequest(context) {
    var inAppId: Int = 0
    var actionId: Int? = null
    var version: Int = 0
    var eventType: String? = null

    override fun getBody(): String {
        val json = JSONObject()
            .put("deviceId", CorePreferenceUtils.getDeviceId(context))
            .put("eventType", eventType)
            .put("inAppId", inAppId)
            .put("version", version)
            .put("platform", if (CorePreferenceUtils.getHarmonyEnabled(context)) "harmony" else "android")
        actionId?.let { json.put("actionId", it) }
        return json.toString()
    }
}
