package com.oblazo.android.push.models;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

public class Permission {

    private PermissionStatus status;
    private PermissionType type;
    private static final String TAG = "[IND]Permissions";

    private Permission(PermissionType type, PermissionStatus status) {
        this.status = status;
        this.type = type;
    }

    /**
     * Checks Android runtime location permission
     *
     * @return boolean
     * @see PermissionType
     */
    private static boolean checkLocationPermission(Context context) {
        // Only fine location is checked, so an app granted coarse location alone reports denied.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Checks Android push notifications permission
     *
     * @return boolean
     * @see PermissionType
     */
    private static boolean checkPushPermission(Context context) {
        NotificationManagerCompat man = NotificationManagerCompat.from(context);
        // Reflects whether notifications are enabled for the whole app, not for any single
        // channel.
        return man.areNotificationsEnabled();
    }

    /**
     * Creates a permission Array with the two possible ones
     *
     * @return Permissions Array
     * @see PermissionType
     */
    public static Permission[] getPermissions(Context context) {
        // Positions are fixed: push at 0 and location at 1, and InitCallBack reads them by index.
        // The length follows PermissionType, so fewer than two types would overflow the array, and
        // extra types would leave null slots.
        Permission[] permissions = new Permission[PermissionType.values().length];
        permissions[0] = new Permission(PermissionType.push, Permission.requestPushPermission(context));
        permissions[1] = new Permission(PermissionType.location, Permission.requestLocationPermission(context));
        return permissions;
    }

    /**
     * Checks location permission
     *
     * @return PermissionStatus
     * @see PermissionStatus
     */
    private static PermissionStatus requestLocationPermission(Context context) {
        //if already accepted
        if (checkLocationPermission(context)) {
            return PermissionStatus.granted;
        } else {
            return PermissionStatus.denied;
        }
    }

    /**
     * Checks push permission
     *
     * @return PermissionStatus
     * @see PermissionStatus
     */
    private static PermissionStatus requestPushPermission(Context context) {
        //if already accepted
        if (checkPushPermission(context)) {
            return PermissionStatus.granted;
        } else {
            return PermissionStatus.denied;
        }
    }

    @Override
    public String toString() {
        // Either part may be missing. With both present, the result reads like "push permission:
        // granted".
        String result = "";

        if (this.type != null) {
            result = this.type.name() + " permission: ";
        }
        if (this.status != null) {
            result += this.status.name();
        }
        return result;
    }
}
