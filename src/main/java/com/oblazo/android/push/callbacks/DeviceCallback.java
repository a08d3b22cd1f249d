/*
 * Adapts the base callback's JSON success into a Device. onSuccess(JSONObject) wraps the data with
 * the context given at construction and passes it to the abstract onSuccess(Device) that
 * subclasses implement. showError unpacks a PushErrorModel into the three arguments of onError.
 */
package com.oblazo.android.push.callbacks;

import android.content.Context;

import com.oblazo.android.commons.callbacks.BaseCallback;
import com.oblazo.android.push.models.Device;
import com.oblazo.android.push.models.PushErrorModel;

import org.json.JSONObject;

public abstract class DeviceCallback extends BaseCallback {

    private Context context;

    @Override
    public void onError(int errorCode, String errorMessage, String messageDescription) {
        super.onError(errorCode, errorMessage, messageDescription);
    }

    public DeviceCallback(Context context) {
        this.context = context;
    }

    public abstract void onSuccess(Device device);

    @Override
    public void onSuccess(JSONObject value) {
        this.onSuccess(new Device(context, value));
    }

    public void showError(PushErrorModel errorModel) {
        this.onError(errorModel.getErrorCode().getErrorId(), errorModel.getErrorMessage().getErrorMessage(), errorModel.getDescriptionMessage());
    }
}
