// Stand-in for Huawei HMS Core's HuaweiApiAvailability (com.huawei.hms:base), which the registry does not serve.
// HMS is reported unavailable (SERVICE_MISSING) unless a test sets it with setAvailableForTest(true).
package com.huawei.hms.api;

import android.content.Context;
import androidx.annotation.NonNull;

public class HuaweiApiAvailability {
    private static final HuaweiApiAvailability INSTANCE = new HuaweiApiAvailability();
    private static volatile boolean available;

    protected HuaweiApiAvailability() {
    }

    @NonNull
    public static HuaweiApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isHuaweiMobileServicesAvailable(@NonNull Context context) {
        return available ? ConnectionResult.SUCCESS : ConnectionResult.SERVICE_MISSING;
    }

    /** Not SDK API: lets a test make HMS available. */
    public static void setAvailableForTest(boolean value) {
        available = value;
    }

}
