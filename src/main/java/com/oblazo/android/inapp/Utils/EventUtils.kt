package com.oblazo.android.inapp.Utils

import android.content.Context
import com.oblazo.android.commons.utils.Utils
import com.oblazo.android.inapp.api.InAppClient
import com.oblazo.android.inapp.api.request.EventInAppRequest
import com.oblazo.android.inapp.api.request.InAppFormRequest
import com.oblazo.android.inapp.models.InApp
import org.json.JSONObject
import java.util.UUID

object EventUtils {

    /**
     * Generate random UUID
     * @return random UUID string
     */
    fun generateId(): String {
        return UUID.randomUUID().toString()
    }


    /**
     * Send an event to have the in-app click tracked.
     */
    fun sendEventClick(context: Context, inApp: InApp?) {
        if (inApp != null) {
            val mEventInAppRequest = EventInAppRequest(context)
            mEventInAppRequest.inAppId = inApp.inAppId
            val actionId = inApp.properties?.action?.actionId
            // A negative or absent action id leaves the request's actionId unset, so the click is
            // sent without one.
            if (actionId != null && actionId >= 0) {
                mEventInAppRequest.actionId = actionId
            }
            mEventInAppRequest.version = inApp.version
            InAppClient.postEventClickRequest(mEventInAppRequest)
        }
    }

    fun sendEventForm(context: Context, inApp: InApp?, jsonForm: JSONObject?) {
        if (inApp != null) {
            // A null form is still posted. Only a null inApp skips the request.
            InAppClient.postEventForm(InAppFormRequest(context, inApp, jsonForm))
        }
    }

    /**
     * Send form values to Oblazo.assignOrUpdateValueToCustomerFields if the Oblazo and CustomerCallback classes are available.
     */
    fun sendEventFormToCustomer(context: Context, json: JSONObject) {
        // Calls assignOrUpdateValueToCustomerFields using reflection
        val classOfOblazo = Utils.isImplementedClass("com.oblazo.android.Oblazo")
        val classOfCustomerCallback = Utils.isImplementedClass("com.oblazo.android.customer.callbacks.CustomerCallback")

        // Both classes must be present at runtime. If either is missing, the form values are
        // skipped silently.
        if (classOfOblazo != null && classOfCustomerCallback != null) {

            try {
                val method = classOfOblazo.getDeclaredMethod(
                    "assignOrUpdateValueToCustomerFields",
                    Context::class.java,
                    JSONObject::class.java,
                    classOfCustomerCallback
                )
                // objectInstance is non-null only when Oblazo is a Kotlin object. Null is
                // passed as the CustomerCallback, so the caller gets no result or error back.
                method.invoke(classOfOblazo.kotlin.objectInstance, context, json, null)

            } catch (e: Exception) {
                // A missing method or a failure inside the invoked call is printed and swallowed,
                // never passed to the caller.
                e.printStackTrace()
            }
        }
    }

    /**
     * Send an event to have the in-app printed.
     */
    fun sendEventPrint(context: Context, inApp: InApp) {
        // Unlike the click event, inApp is non-null here, so callers must check before calling.
        val mEventInAppRequest = EventInAppRequest(context)
        mEventInAppRequest.inAppId = inApp.inAppId
        mEventInAppRequest.version = inApp.version
        InAppClient.postEventPrintRequest(mEventInAppRequest)
    }

}
