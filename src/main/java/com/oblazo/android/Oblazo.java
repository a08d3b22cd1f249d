/*
 * Static façade whose calls pass their arguments unchanged to the matching methods of the push
 * module, so apps depend on this one class.
 */
package com.oblazo.android;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oblazo.android.push.Configuration;
import com.oblazo.android.push.OblazoPush;
import com.oblazo.android.push.callbacks.DeviceCallback;

/**
 * The SDK's entry point for apps; the push calls are OblazoPush's.
 */
public class Oblazo {

    public static void init(Context context, Configuration configuration) {
        OblazoPush.init(context, configuration);
    }

    /**
     * Forward the activity's permission result here so the push module can act on the user's
     * answer.
     */
    public static void onRequestPermissionsResult(Context context, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        OblazoPush.onRequestPermissionsResult(context, requestCode, permissions, grantResults);
    }

    public static void deviceEnable(Context context, @Nullable DeviceCallback callback) {
        OblazoPush.deviceEnable(context, callback);
    }
}
