package com.oblazo.android.commons.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class Utils {

    public static final Utils INSTANCE = new Utils();

    private static final String PREFS_SERVICE_TIMESTAMP = "com.oblazo.push.prefs.serviceTimestamp";
    private static final String PREFS_SERVICE_INTERVAL = "com.oblazo.push.prefs.serviceInterval";
    private static final long DEFAULT_SERVICE_INTERVAL_SECONDS = 86400;

    private Utils() {
    }

    /**
     * True when no visit was stamped yet, or when the last stamp is older than the application's
     * service interval (seconds; one day until the server sends one).
     */
    public static boolean isServiceTimestampExceed(Context context) {
        SharedPreferences preferences = CorePreferenceUtils.getPreferences(context);
        if (preferences == null) {
            return false;
        }
        long last = preferences.getLong(PREFS_SERVICE_TIMESTAMP, 0);
        long interval = preferences.getLong(PREFS_SERVICE_INTERVAL, DEFAULT_SERVICE_INTERVAL_SECONDS);
        return last == 0 || System.currentTimeMillis() - last >= interval * 1000;
    }

    public static void setServiceTimeStamp(Context context) {
        SharedPreferences.Editor editor = CorePreferenceUtils.getEditor(context);
        if (editor != null) {
            editor.putLong(PREFS_SERVICE_TIMESTAMP, System.currentTimeMillis()).apply();
        }
    }

    public static void setServiceInterval(Context context, long seconds) {
        SharedPreferences.Editor editor = CorePreferenceUtils.getEditor(context);
        if (editor != null) {
            editor.putLong(PREFS_SERVICE_INTERVAL, seconds).apply();
        }
    }

    /**
     * @return the class of that name, or null when it is not in the app
     */
    public static Class<?> isImplementedClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
