/*
 * Each call builds a request and hands it to BaseClient with an EventResponse. Only getInApp
 * passes a callback, so the event posts leave their answer unused. Paths hang off the "inapps"
 * base: a GET with device and code parameters, and POSTs to inapps/{id}/events.
 */
package com.oblazo.android.inapp.api

import android.content.Context
import com.oblazo.android.commons.api.BaseClient
import com.oblazo.android.commons.api.requests.BaseRequest
import com.oblazo.android.commons.utils.CorePreferenceUtils
import com.oblazo.android.inapp.api.request.EventInAppRequest
import com.oblazo.android.inapp.api.request.InAppFormRequest
import com.oblazo.android.inapp.callbacks.InAppCallback
import com.oblazo.android.push.api.responses.EventResponse

/**
 * The push API's in-app calls: the in-app of a code for this device, and its events.
 */
object InAppClient {
    private const val INAPPS = "inapps"

    /** The in-app list for this device, narrowed to one code. */
    private class InAppRequest(context: Context, code: String?) : BaseRequest(context) {
        /**
         * Parameters of the lookup: the stored device id and the code, which may be null.
         */
        init {
            addParam("deviceId", CorePreferenceUtils.getDeviceId(context))
            addParam("code", code)
        }
    }

    fun getInApp(context: Context, code: String?, callback: InAppCallback?) {
        BaseClient.get(INAPPS, InAppRequest(context, code), EventResponse(context, callback))
    }

    fun postEventPrintRequest(request: EventInAppRequest) {
        // The type is set on the caller's own request object before posting, so that object stays
        // marked "print" afterwards.
        request.eventType = "print"
        // Example: inAppId 12 posts to "inapps/12/events".
        BaseClient.post("$INAPPS/${request.inAppId}/events", request, EventResponse(request.context, null))
    }

    fun postEventClickRequest(request: EventInAppRequest) {
        request.eventType = "click"
        BaseClient.post("$INAPPS/${request.inAppId}/events", request, EventResponse(request.context, null))
    }

    /**
     * The body comes from postForm, and the path from the in-app inside the form request.
     */
    fun postEventForm(request: InAppFormRequest) {
        BaseClient.post("$INAPPS/${request.inApp.inAppId}/events", request.postForm(), EventResponse(request.context, null))
    }
}
