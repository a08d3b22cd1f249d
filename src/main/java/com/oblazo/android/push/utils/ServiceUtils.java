package com.oblazo.android.push.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.oblazo.android.commons.utils.Log;
import com.oblazo.android.commons.utils.Utils;
import com.oblazo.android.push.Configuration;
import com.oblazo.android.push.api.Client;
import com.oblazo.android.push.api.requests.DeviceRequest;
import com.oblazo.android.push.callbacks.PushTokenCallback;
import com.oblazo.android.push.models.PushErrorCode;

/**
 * The services behind push: the push token (FCM, reached by reflection so the SDK compiles
 * without it), the device's location and the runtime permissions, all requested with code 50001
 * (handled by OblazoPush.onRequestPermissionsResult).
 */
public class ServiceUtils {

    private static final String TAG = "[IND]ServiceUtils";
    private static final int PERMISSIONS_REQUEST_CODE = 50001;

    /**
     * Starts what the application's settings turn on: with location enabled, the device's location
     * is sent once the permission is granted (asked for here when the context is an Activity).
     */
    public static void registerServices(Context context, Configuration configuration, Configuration remoteConfiguration) {
        if (remoteConfiguration.isLocationEnabled()) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                registerLocationService(context);
            } else if (context instanceof Activity) {
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSIONS_REQUEST_CODE);
            }
        }
    }

    /**
     * Stores the token and sends it on the device with the given push state (1 or 0).
     */
    public static void registerPushToken(Context context, String pushToken, int enabled) {
        PushPreferenceUtils.Companion.setPushToken(context, pushToken);
        DeviceRequest request = new DeviceRequest(context, enabled);
        request.getDevice().setPushToken(pushToken);
        Client.putDevice(request, enabled, null);
    }

    /**
     * Asks FCM for the token. Without FCM in the app, or when FCM fails, the callback gets a
     * PUSH_TOKEN_ERROR.
     */
    @SuppressWarnings("unchecked")
    public static void getPushToken(Context context, final PushTokenCallback callback) {
        Class<?> messaging = Utils.isImplementedClass("com.google.firebase.messaging.FirebaseMessaging");
        if (messaging == null) {
            callback.onError(PushErrorUtils.showError(PushErrorCode.PUSH_TOKEN_ERROR, "getPushToken: FCM is not imported"));
            return;
        }
        try {
            Object instance = messaging.getMethod("getInstance").invoke(null);
            Task<String> task = (Task<String>) messaging.getMethod("getToken").invoke(instance);
            task.addOnCompleteListener(new OnCompleteListener<String>() {
                @Override
                public void onComplete(@NonNull Task<String> result) {
                    if (result.isSuccessful()) {
                        callback.onSuccess(result.getResult());
                    } else {
                        callback.onError(PushErrorUtils.showError(PushErrorCode.PUSH_TOKEN_ERROR, "getPushToken: "
                                + (result.getException() != null ? result.getException().getLocalizedMessage() : null)));
                    }
                }
            });
        } catch (Exception e) {
            callback.onError(PushErrorUtils.showError(PushErrorCode.PUSH_TOKEN_ERROR, "getPushToken: " + e.getLocalizedMessage()));
        }
    }

    /**
     * Sends the device's last known location, when there is one.
     */
    public static void registerLocationService(final Context context) {
        try {
            LocationServices.getFusedLocationProviderClient(context).getLastLocation()
                    .addOnSuccessListener(new OnSuccessListener<Location>() {
                        @Override
                        public void onSuccess(Location location) {
                            if (location != null) {
                                DeviceRequest request = new DeviceRequest(context);
                                request.getDevice().setLocation(location.getLatitude(), location.getLongitude());
                                Client.putDevice(request, -1, null);
                            }
                        }
                    });
        } catch (SecurityException e) {
            new Log(TAG, context).w("registerLocationService: " + e.getLocalizedMessage()).writeLog();
        }
    }

    /**
     * From Android 13 on, asks for the notification permission when it is not granted yet.
     */
    public static void checkPushPermission(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.POST_NOTIFICATIONS}, PERMISSIONS_REQUEST_CODE);
        }
    }
}
