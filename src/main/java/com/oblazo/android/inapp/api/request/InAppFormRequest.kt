/*
 * Builds the POST body that submits a filled-in form for one in-app message and returns itself so
 * the caller can send it as a plain BaseRequest. postForm must run before sending, because only it
 * fills body, and createBody reads the device id, external id and platform flag from
 * CorePreferenceUtils at that moment.
 */
package com.oblazo.android.inapp.api.request

import android.content.Context
import com.oblazo.android.commons.api.requests.BaseRequest
import com.oblazo.android.commons.utils.CorePreferenceUtils
import com.oblazo.android.inapp.models.InApp
import java.util.ArrayList
import org.json.JSONException
import org.json.JSONObject

class InAppFormRequest(
    context: Context,
    val inApp: InApp,
    private val jsonForm: JSONObject?
) : BaseRequest(
    context) {

    companion object {
        private var applicationId: String? = null
        private var topicCodes: ArrayList<String>? = null
    }

    private fun createBody(): JSONObject {
        val json = JSONObject()
        try {
            val deviceId = CorePreferenceUtils.getDeviceId(context)
            // Absent ids are left out of the JSON rather than written as null.
            if (deviceId != null) {
                json.put("deviceId", deviceId)
            }
            this.jsonForm?.let {
                json.put("form", it)
            }
            val externalCode = CorePreferenceUtils.getExternalId(context)
            if (externalCode != null) {
                json.put("externalCode", externalCode)
            }
            json.put("inAppId", inApp.inAppId)
            json.put("version", inApp.version)
            json.put("platform", if (CorePreferenceUtils.getHarmonyEnabled(context)) "harmony" else "android")
        } catch (e: JSONException) {
            // A JSONException skips the remaining puts, and the partly filled object is still
            // returned.
            e.printStackTrace()
        }
        return json
    }

    fun postForm():BaseRequest{
        body = createBody()
        return this
    }
}
