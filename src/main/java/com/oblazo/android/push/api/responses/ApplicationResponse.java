/*
 * Reports an application request to its callback, if one is set. Once the base class has processed
 * the reply, status 200 calls onSuccess with the response data, and any other status calls onFail
 * with the error built by ErrorUtils.
 */
package com.oblazo.android.push.api.responses;

import android.content.Context;

import com.oblazo.android.commons.api.responses.BaseResponse;
import com.oblazo.android.commons.callbacks.BaseCallback;
import com.oblazo.android.commons.utils.ErrorUtils;

import org.json.JSONObject;

public class ApplicationResponse extends BaseResponse {
    public ApplicationResponse(Context context) {
        this(context, null);
    }

    public ApplicationResponse(Context context, BaseCallback callback) {
        super(context, callback);
    }

    @Override
    public void processData(int responseCode, String responseMsg, JSONObject responseJSON) {
        super.processData(responseCode, responseMsg, responseJSON);
        if (callback != null) {
            // Exactly 200 is required here, so a 201 or 204 counts as a failure.
            if (this.statusCode == 200) {
                callback.onSuccess(data);
            } else {
                callback.onFail(ErrorUtils.INSTANCE.showError(this.statusCode, this.message));
            }
        }
    }
}
