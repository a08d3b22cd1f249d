/*
 * Builds an event's JSON body only when getBody is called. It reads the stored device id, app key,
 * external id and Harmony flag at that moment, together with the category, type and custom data
 * set on the request. Client sets the category, and the caller sets the rest.
 */
package com.oblazo.android.push.api.requests;

import android.content.Context;

import com.oblazo.android.commons.api.requests.BaseRequest;
import com.oblazo.android.commons.utils.CorePreferenceUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An event of this device: a visit, a custom event or a journey event.
 */
public class EventRequest extends BaseRequest {

    private String eventType;
    private String category;
    private JSONObject customData;

    public EventRequest(Context context) {
        super(context);
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCustomData(JSONObject customData) {
        this.customData = customData;
    }

    @Override
    public String getBody() {
        JSONObject json = new JSONObject();
        try {
            json.put("deviceId", CorePreferenceUtils.getDeviceId(context));
            json.put("appKey", CorePreferenceUtils.getAppKey(context));
            json.put("category", category);
            json.put("eventType", eventType);
            // In org.json, put with a null value removes the key, so an unset type or custom data
            // is simply absent from the body.
            json.put("customData", customData);
            String externalId = CorePreferenceUtils.getExternalId(context);
            // An external id stored as the text "null" is left out, just as Device counts it as
            // none.
            if (externalId != null && !externalId.equals("null")) {
                json.put("externalCode", externalId);
            }
            json.put("platform", CorePreferenceUtils.getHarmonyEnabled(context) ? "harmony" : "android");
            // The send time in milliseconds since the epoch, taken when the body is built.
            json.put("date", System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
