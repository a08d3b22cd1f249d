/*
 * Static helpers over one private preferences file: getPreferences opens it, getString/setString
 * and getInt/setInt wrap raw reads and writes, and the named accessors fix one key each so callers
 * never pass key strings. Writes go through commit, so they reach disk before returning and block
 * the calling thread meanwhile. The executor type is stored as its enum name and read back by
 * matching that name.
 */
package com.oblazo.android.commons.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.oblazo.android.commons.models.ExecutorType;

/**
 * The SDK's stored values, in the shared preferences file "com.oblazo.push.prefs". Getters give
 * null (or the stated default) when nothing is stored or no context is given.
 */
public class CorePreferenceUtils {

    private static final String PREFS_NAME = "com.oblazo.push.prefs";
    /**
     * The keys share the file name as prefix; changing a key string leaves values stored under the
     * old one unread.
     */
    private static final String PREFS_APP_KEY = "com.oblazo.push.prefs.appKey";
    private static final String PREFS_SENDER_ID = "com.oblazo.push.prefs.senderId";
    private static final String PREFS_APPLICATION_ID = "com.oblazo.push.prefs.applicationId";
    private static final String PREFS_DEVICE_ID = "com.oblazo.push.prefs.deviceId";
    private static final String PREFS_EXTERNAL_ID = "com.oblazo.push.prefs.externalId";
    private static final String PREFS_DEFAULT_ACTIVITY = "com.oblazo.push.prefs.defaultActivity";
    private static final String PREFS_EXECUTOR_TYPE = "com.oblazo.push.prefs.executorType";
    private static final String PREFS_HARMONY_ENABLED = "com.oblazo.push.prefs.harmonyEnabled";
    private static final String PREFS_AUTH_TOKEN = "com.oblazo.push.prefs.authToken";

    /**
     * Every accessor goes through here, so a null context turns each read into its default and
     * each write into a no-op instead of a crash.
     */
    protected static SharedPreferences getPreferences(Context context) {
        if (context == null) {
            return null;
        }
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns null without a context, so callers must check before calling put.
     */
    public static SharedPreferences.Editor getEditor(Context context) {
        SharedPreferences preferences = getPreferences(context);
        return preferences != null ? preferences.edit() : null;
    }

    public static String getString(Context context, String key) {
        SharedPreferences preferences = getPreferences(context);
        return preferences != null ? preferences.getString(key, null) : null;
    }

    /**
     * True only when a context is given and commit wrote the value; a null value removes the key,
     * as SharedPreferences defines.
     */
    public static boolean setString(Context context, String key, String value) {
        SharedPreferences.Editor editor = getEditor(context);
        return editor != null && editor.putString(key, value).commit();
    }

    /**
     * @return the stored value, or -1 when none is stored
     */
    public static int getInt(Context context, String key) {
        SharedPreferences preferences = getPreferences(context);
        // A stored -1 reads the same as nothing stored.
        return preferences != null ? preferences.getInt(key, -1) : -1;
    }

    public static boolean setInt(Context context, String key, int value) {
        SharedPreferences.Editor editor = getEditor(context);
        return editor != null && editor.putInt(key, value).commit();
    }

    public static String getAppKey(Context context) {
        return getString(context, PREFS_APP_KEY);
    }

    /**
     * The typed setters return nothing; callers that need to know whether the write succeeded use
     * setString directly.
     */
    public static void setAppKey(Context context, String appKey) {
        setString(context, PREFS_APP_KEY, appKey);
    }

    public static String getSenderId(Context context) {
        return getString(context, PREFS_SENDER_ID);
    }

    public static void setSenderId(Context context, String senderId) {
        setString(context, PREFS_SENDER_ID, senderId);
    }

    public static String getApplicationId(Context context) {
        return getString(context, PREFS_APPLICATION_ID);
    }

    public static void setApplicationId(Context context, String applicationId) {
        setString(context, PREFS_APPLICATION_ID, applicationId);
    }

    public static String getDeviceId(Context context) {
        return getString(context, PREFS_DEVICE_ID);
    }

    public static void setDeviceId(Context context, String deviceId) {
        setString(context, PREFS_DEVICE_ID, deviceId);
    }

    public static String getExternalId(Context context) {
        return getString(context, PREFS_EXTERNAL_ID);
    }

    public static void setExternalId(Context context, String externalId) {
        setString(context, PREFS_EXTERNAL_ID, externalId);
    }

    public static String getDefaultActivity(Context context) {
        return getString(context, PREFS_DEFAULT_ACTIVITY);
    }

    public static void setDefaultActivity(Context context, String className) {
        setString(context, PREFS_DEFAULT_ACTIVITY, className);
    }

    public static void setAuthToken(Context context, String token) {
        setString(context, PREFS_AUTH_TOKEN, token);
    }

    /**
     * False both when nothing is stored and when no context is given.
     */
    public static boolean getHarmonyEnabled(Context context) {
        SharedPreferences preferences = getPreferences(context);
        return preferences != null && preferences.getBoolean(PREFS_HARMONY_ENABLED, false);
    }

    /**
     * @return the stored type; EXECUTOR_THREAD when none (or an unknown one) is stored
     */
    public static ExecutorType getExecutorType(Context context) {
        String name = getString(context, PREFS_EXECUTOR_TYPE);
        if (name != null) {
            for (ExecutorType type : ExecutorType.values()) {
                // Matching is by exact, case-sensitive name: a stored "THREAD" gives THREAD, while
                // "thread" falls through to EXECUTOR_THREAD.
                if (type.name().equals(name)) {
                    return type;
                }
            }
        }
        return ExecutorType.EXECUTOR_THREAD;
    }

    public static void setExecutorType(Context context, ExecutorType executorType) {
        // Storing name() is what getExecutorType matches against; passing null removes the key, so
        // the next read gives EXECUTOR_THREAD.
        setString(context, PREFS_EXECUTOR_TYPE, executorType != null ? executorType.name() : null);
    }
}
