package com.oblazo.android.push;

import android.content.Context;

import com.oblazo.android.commons.utils.CorePreferenceUtils;
import com.oblazo.android.commons.utils.Utils;
import com.oblazo.android.push.utils.PushPreferenceUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The push settings: the app's own (app key, sender id, default activity; built with Builder) or
 * the application's settings from the server (built from its JSON). updateConfiguration stores
 * them for the rest of the SDK.
 */
public class Configuration {

    private String appKey;
    private String senderId;
    private String defaultActivity;

    private String applicationId;
    private boolean platformEnabled;
    private boolean locationEnabled;
    private long serviceInterval = -1;
    private JSONArray externalApps;

    public static class Builder {
        private final String appKey;
        private final String senderId;
        private String defaultActivity;

        public Builder(String appKey, String senderId) {
            this.appKey = appKey;
            this.senderId = senderId;
        }

        /**
         * @param className name of the activity opened when the user taps a notification
         */
        public Builder setDefaultActivity(String className) {
            this.defaultActivity = className;
            return this;
        }

        public Configuration build() {
            Configuration configuration = new Configuration();
            configuration.appKey = appKey;
            configuration.senderId = senderId;
            configuration.defaultActivity = defaultActivity;
            return configuration;
        }
    }

    private Configuration() {
    }

    /**
     * The application's settings from the server; absent keys leave push disabled and nothing else
     * set.
     */
    public Configuration(JSONObject json) {
        this.applicationId = json.optString("applicationId", null);
        this.senderId = json.optString("senderId", null);
        this.platformEnabled = json.optBoolean("platformEnabled", false);
        this.locationEnabled = json.optBoolean("locationEnabled", false);
        this.serviceInterval = json.optLong("serviceInterval", -1);
        this.externalApps = json.optJSONArray("externalApps");
    }

    public String getAppKey() {
        return appKey;
    }

    public String getSenderId() {
        return senderId;
    }

    public String getDefaultActivity() {
        return defaultActivity;
    }

    public void setDefaultActivity(String defaultActivity) {
        this.defaultActivity = defaultActivity;
    }

    public boolean isPlatformEnabled() {
        return platformEnabled;
    }

    public boolean isLocationEnabled() {
        return locationEnabled;
    }

    public void updateConfiguration(Context context) {
        updateConfiguration(context, false);
    }

    /**
     * @param remote true for the server's settings, false for the app's own
     */
    public void updateConfiguration(Context context, boolean remote) {
        if (remote) {
            if (applicationId != null) CorePreferenceUtils.setApplicationId(context, applicationId);
            if (serviceInterval >= 0) Utils.setServiceInterval(context, serviceInterval);
            PushPreferenceUtils.Companion.setExternalApps(context, externalApps != null ? externalApps.toString() : null);
        } else {
            CorePreferenceUtils.setAppKey(context, appKey);
            CorePreferenceUtils.setSenderId(context, senderId);
            if (defaultActivity != null) CorePreferenceUtils.setDefaultActivity(context, defaultActivity);
        }
    }
}
