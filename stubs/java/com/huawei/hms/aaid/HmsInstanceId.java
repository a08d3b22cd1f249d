// Stand-in for Huawei HMS Core's HmsInstanceId (push token), which the registry does not serve. While HMS is
// unavailable (the default, see HuaweiApiAvailability) getToken fails with ApiException(SERVICE_MISSING); when a
// test makes HMS available it returns the token the test set (setTokenForTest).
package com.huawei.hms.aaid;

import android.content.Context;
import androidx.annotation.NonNull;
import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.huawei.hms.common.ApiException;

public class HmsInstanceId {
    private static volatile String token;

    private final Context context;

    private HmsInstanceId(Context context) {
        this.context = context;
    }

    @NonNull
    public static HmsInstanceId getInstance(@NonNull Context context) {
        return new HmsInstanceId(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    public String getToken(String appId, String scope) throws ApiException {
        if (HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(context) != ConnectionResult.SUCCESS) {
            throw new ApiException(ConnectionResult.SERVICE_MISSING, "HMS Core is not available");
        }
        return token;
    }

    /** Not SDK API: the token getToken returns once a test made HMS available. */
    public static void setTokenForTest(String value) {
        token = value;
    }
}
