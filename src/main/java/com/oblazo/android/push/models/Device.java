/*
 * Holds the device fields that the push API exchanges and writes them as its JSON body. The
 * context constructor reads the stored preferences, and the JSON constructor reads an answer such
 * as the one Client stores. DeviceRequest sends toJson unless topics are set on it. Callers can
 * change the token, enabled flag, external code, external apps and location through setters before
 * sending.
 */
package com.oblazo.android.push.models;

import android.content.Context;
import android.os.Build;

import com.oblazo.android.commons.utils.CorePreferenceUtils;
import com.oblazo.android.push.utils.PushPreferenceUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This device as the push API knows it: built from the stored values to send, or from the
 * server's answer.
 */
public class Device {

    /**
     * Lets callers write Device.Companion.getDeviceIdFromJson, as they would for a Kotlin
     * companion object.
     */
    public static final Companion Companion = new Companion();

    private static final String JSON_DEVICE_ID = "deviceId";
    private static final String JSON_APP_KEY = "appKey";
    private static final String JSON_APPLICATION_ID = "applicationId";
    private static final String JSON_PUSH_TOKEN = "pushToken";
    private static final String JSON_EXTERNAL_CODE = "externalCode";
    private static final String JSON_ENABLED = "enabled";
    private static final String JSON_PLATFORM = "platform";
    private static final String JSON_ANDROID_CODE = "androidCode";
    private static final String JSON_OS_VERSION = "osVersion";
    private static final String JSON_MODEL = "model";
    private static final String JSON_EXTERNAL_APPS = "externalApps";
    private static final String JSON_LATITUDE = "latitude";
    private static final String JSON_LONGITUDE = "longitude";

    private String deviceId;
    private String appKey;
    private String applicationId;
    private String pushToken;
    private String externalCode;
    /**
     * An Integer so it can stay null when no flag was stored. toJson then leaves the key out,
     * because org.json removes a key put with null.
     */
    private Integer enabled;
    private String platform;
    private String androidCode;
    /**
     * Both constructors start with the running system's values. The JSON constructor replaces
     * them, with null when the answer lacks them, and keeps them only when the answer itself is
     * null.
     */
    private String osVersion = Build.VERSION.RELEASE;
    private String model = Build.MODEL;
    private ExternalApp[] externalApps;
    /**
     * Nullable so that toJson can send a location only when both values are set.
     */
    private Double latitude;
    private Double longitude;

    public static final class Companion {

        private Companion() {
        }

        /**
         * @throws JSONException when the object has no device id
         */
        public String getDeviceIdFromJson(JSONObject json) throws JSONException {
            return json.getString(JSON_DEVICE_ID);
        }
    }

    /**
     * The device from the stored values. An external id stored as "null" (logged out) counts as
     * none; the enabled value is left out until one was stored.
     */
    public Device(Context context) {
        this.deviceId = CorePreferenceUtils.getDeviceId(context);
        this.appKey = CorePreferenceUtils.getAppKey(context);
        this.applicationId = CorePreferenceUtils.getApplicationId(context);
        this.pushToken = PushPreferenceUtils.Companion.getPushToken(context);
        String externalId = CorePreferenceUtils.getExternalId(context);
        this.externalCode = "null".equals(externalId) ? null : externalId;
        int pushEnabled = PushPreferenceUtils.Companion.getPushEnabled(context);
        this.enabled = pushEnabled == -1 ? null : pushEnabled;
        this.platform = CorePreferenceUtils.getHarmonyEnabled(context) ? "harmony" : "android";
        // The app's package name is sent as its android code.
        this.androidCode = context.getPackageName();
    }

    /**
     * The device from the server's answer; absent fields stay null.
     */
    public Device(Context context, JSONObject json) {
        // A null answer leaves every field null except osVersion and model, which keep the system
        // values.
        if (json == null) {
            return;
        }
        try {
            if (json.has(JSON_DEVICE_ID)) this.deviceId = Companion.getDeviceIdFromJson(json);
            this.appKey = json.optString(JSON_APP_KEY, null);
            this.applicationId = json.optString(JSON_APPLICATION_ID, null);
            this.pushToken = json.optString(JSON_PUSH_TOKEN, null);
            // isNull is true both for an absent key and for a JSON null, so either gives null.
            this.externalCode = json.isNull(JSON_EXTERNAL_CODE) ? null : json.optString(JSON_EXTERNAL_CODE, null);
            // getInt and getDouble throw on values that are not numbers, and the catch then stops
            // reading. For example, an enabled of "yes" leaves platform, androidCode and
            // everything after it unset, while osVersion and model keep the system values.
            if (json.has(JSON_ENABLED)) this.enabled = json.getInt(JSON_ENABLED);
            this.platform = json.optString(JSON_PLATFORM, null);
            this.androidCode = json.optString(JSON_ANDROID_CODE, null);
            this.osVersion = json.optString(JSON_OS_VERSION, null);
            this.model = json.optString(JSON_MODEL, null);
            // Without the key, externalApps stays null and toJson leaves it out.
            if (json.has(JSON_EXTERNAL_APPS)) {
                this.externalApps = ExternalApp.createArrayToPutMethod(context, json.optJSONArray(JSON_EXTERNAL_APPS));
            }
            if (json.has(JSON_LATITUDE)) this.latitude = json.getDouble(JSON_LATITUDE);
            if (json.has(JSON_LONGITUDE)) this.longitude = json.getDouble(JSON_LONGITUDE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The body the push API takes. An unset external code is sent as JSON null so the server
     * clears it.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put(JSON_DEVICE_ID, deviceId);
            json.put(JSON_APP_KEY, appKey);
            json.put(JSON_APPLICATION_ID, applicationId);
            json.put(JSON_PUSH_TOKEN, pushToken);
            json.put(JSON_EXTERNAL_CODE, externalCode != null ? externalCode : JSONObject.NULL);
            // A null value here, or in any put except externalCode, removes the key, so unset
            // fields such as a missing push token are absent from the body.
            json.put(JSON_ENABLED, enabled);
            json.put(JSON_PLATFORM, platform);
            json.put(JSON_ANDROID_CODE, androidCode);
            json.put(JSON_OS_VERSION, osVersion);
            json.put(JSON_MODEL, model);
            if (externalApps != null) {
                JSONArray apps = new JSONArray();
                for (ExternalApp app : externalApps) {
                    // Only each app's id is sent, so two apps give an array of their two ids.
                    apps.put(app.getId());
                }
                json.put(JSON_EXTERNAL_APPS, apps);
            }
            // Sent only as a pair. setLocation always sets both, so only a server answer that
            // carries just one of the keys leaves the location out.
            if (latitude != null && longitude != null) {
                json.put(JSON_LATITUDE, latitude);
                json.put(JSON_LONGITUDE, longitude);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public Integer getEnabled() {
        return enabled;
    }

    public void setEnabled(Integer enabled) {
        this.enabled = enabled;
    }

    public String getPushToken() {
        return pushToken;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public String getExternalCode() {
        return externalCode;
    }

    /**
     * The external code belongs to an application: without an app key, or with a blank code, the
     * device is left without one.
     */
    public void setExternalCode(String appKey, String externalCode) {
        // For example, " abc " with an app key becomes "abc", while "   " or a null app key clears
        // the code.
        if (appKey != null && externalCode != null && !externalCode.trim().isEmpty()) {
            this.externalCode = externalCode.trim();
        } else {
            this.externalCode = null;
        }
    }

    public ExternalApp[] getExternalApps() {
        return externalApps;
    }

    public void setExternalApps(ExternalApp[] externalApps) {
        this.externalApps = externalApps;
    }

    public void setLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
