package com.oblazo.android.push.utils;

public class PushValidations {

    /**
     * A device id counts when it is set, not empty and not the text "null".
     */
    public static boolean isDeviceIdFormat(String deviceId) {
        return deviceId != null && !deviceId.trim().isEmpty() && !deviceId.equals("null");
    }
}
