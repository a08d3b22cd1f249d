// Stand-in for ExoMedia 4.x (com.devbrackets.android:exomedia), whose 4.x line the registry does not serve; the fork
// in src/main/java/com/devbrackets builds on it.
// Device checks. a (the list) = devices ExoPlayer is not used on (Amazon ones, by manufacturer);
// a(context) = whether the device is a TV (names as the fork calls them).
package com.devbrackets.android.exomedia.util;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import androidx.annotation.NonNull;
import java.util.Collections;
import java.util.List;

public class DeviceUtil {
    public static final List<Device> a = Collections.singletonList(new Device("Amazon"));

    public static boolean a(@NonNull Context context) {
        UiModeManager uiManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        return uiManager != null && uiManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    public static class Device {
        @NonNull public final String manufacturer;

        public Device(@NonNull String manufacturer) {
            this.manufacturer = manufacturer;
        }
    }
}
