package com.oblazo.android.push.api.requests;

import android.content.Context;

import com.oblazo.android.commons.api.requests.BaseRequest;
import com.oblazo.android.commons.utils.CorePreferenceUtils;

/**
 * Request for the application's settings, for the app key stored when the request is built.
 */
public class ApplicationRequest extends BaseRequest {

    private final String appKey;

    public ApplicationRequest(Context context) {
        super(context);
        this.appKey = CorePreferenceUtils.getAppKey(context);
    }

    public String getAppKey() {
        return appKey;
    }
}
