/*
 * Handles the reply to a device request. On any 2xx status it reads the device id from the
 * response data, stores it through CorePreferenceUtils when it passes PushValidations, and then
 * calls onSuccess. On any other status it calls onFail with the ErrorUtils error. The callback is
 * optional in both cases.
 */
package com.oblazo.android.push.api.responses;

import android.content.Context;

import com.oblazo.android.commons.api.responses.BaseResponse;
import com.oblazo.android.commons.callbacks.BaseCallback;
import com.oblazo.android.commons.utils.CorePreferenceUtils;
import com.oblazo.android.commons.utils.ErrorUtils;
import com.oblazo.android.push.models.Device;
import com.oblazo.android.push.utils.PushValidations;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceResponse extends BaseResponse {
    public DeviceResponse(Context context) {
        this(context, null);
    }

    public DeviceResponse(Context context, BaseCallback callback) {
        super(context, callback);
    }

    @Override
    public void processData(int responseCode, String responseMsg, JSONObject responseJSON) {
        super.processData(responseCode, responseMsg, responseJSON);
        if (statusCode >= 200 && statusCode < 300) {
            try {
                // A JSONException here is only printed, so the callback still receives onSuccess
                // with the same data.
                String deviceId = Device.Companion.getDeviceIdFromJson(data);
                // An id that fails the format check is not stored, so any id saved earlier stays
                // unchanged.
                if (PushValidations.isDeviceIdFormat(deviceId)) {
                    CorePreferenceUtils.setDeviceId(context, deviceId);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (callback != null) {
                callback.onSuccess(data);
            }
        } else {
            if (callback != null) {
                callback.onFail(ErrorUtils.INSTANCE.showError(statusCode, message));
            }
        }
    }
}
