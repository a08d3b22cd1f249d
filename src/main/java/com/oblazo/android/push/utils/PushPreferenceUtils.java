package com.oblazo.android.push.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.oblazo.android.commons.utils.CorePreferenceUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The push module's stored values, in the SDK's preferences file. The push token key is the one
 * HMSPreferenceUtils writes, so a token from either service is read here.
 */
public class PushPreferenceUtils extends CorePreferenceUtils {

    public static final Companion Companion = new Companion();

    private static final String PREFS_PUSH_TOKEN = "com.oblazo.push.prefs.pushToken";
    private static final String PREFS_PUSH_ENABLED = "com.oblazo.push.prefs.pushEnabled";
    private static final String PREFS_ALWAYS_LAUNCH_ON_INIT = "com.oblazo.push.prefs.alwaysLaunchOnInit";
    private static final String PREFS_EXTERNAL_APPS = "com.oblazo.push.prefs.externalApps";
    private static final String PREFS_DEVICE_JSON = "com.oblazo.push.prefs.deviceJson";

    public static final class Companion {

        private Companion() {
        }

        public String getPushToken(Context context) {
            return CorePreferenceUtils.getString(context, PREFS_PUSH_TOKEN);
        }

        public void setPushToken(Context context, String pushToken) {
            CorePreferenceUtils.setString(context, PREFS_PUSH_TOKEN, pushToken);
        }

        /**
         * @return 1 enabled, 0 disabled, -1 never stored
         */
        public int getPushEnabled(Context context) {
            return CorePreferenceUtils.getInt(context, PREFS_PUSH_ENABLED);
        }

        public void setPushEnabled(Context context, int pushEnabled) {
            CorePreferenceUtils.setInt(context, PREFS_PUSH_ENABLED, pushEnabled);
        }

        public boolean getAlwaysLaunchOnInit(Context context) {
            SharedPreferences preferences = getPreferences(context);
            return preferences != null && preferences.getBoolean(PREFS_ALWAYS_LAUNCH_ON_INIT, false);
        }

        /**
         * @return the application's external apps as JSON array text, or null when it has none
         */
        public String getExternalApps(Context context) {
            return CorePreferenceUtils.getString(context, PREFS_EXTERNAL_APPS);
        }

        public void setExternalApps(Context context, String externalApps) {
            CorePreferenceUtils.setString(context, PREFS_EXTERNAL_APPS, externalApps);
        }

        /**
         * @return the device as the server last returned it, or null when none is stored
         */
        public JSONObject getDeviceJson(Context context) {
            String json = CorePreferenceUtils.getString(context, PREFS_DEVICE_JSON);
            if (json == null) {
                return null;
            }
            try {
                return new JSONObject(json);
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }

        public void setDeviceJson(Context context, JSONObject device) {
            CorePreferenceUtils.setString(context, PREFS_DEVICE_JSON, device != null ? device.toString() : null);
        }
    }
}
