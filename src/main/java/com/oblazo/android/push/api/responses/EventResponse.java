/*
 * Forwards an event request's result to its callback. Any status from 200 to 299 calls onSuccess
 * with the response data, and anything else calls onFail with the ErrorUtils error. With a null
 * callback the result is dropped.
 */
package com.oblazo.android.push.api.responses;

import android.content.Context;

import com.oblazo.android.commons.api.responses.BaseResponse;
import com.oblazo.android.commons.callbacks.BaseCallback;
import com.oblazo.android.commons.utils.ErrorUtils;

import org.json.JSONObject;

public class EventResponse extends BaseResponse {

    public EventResponse(Context context, BaseCallback callback) {
        super(context, callback);
    }

    @Override
    public void processData(int responseCode, String responseMsg, JSONObject responseJSON) {
        super.processData(responseCode, responseMsg, responseJSON);
        // For example, 204 is a success and 304 is a failure.
        if (this.statusCode >= 200 && this.statusCode < 300) {
            if (this.callback != null) {
                this.callback.onSuccess(this.data);
            }
        } else {
            if (this.callback != null) {
                this.callback.onFail(ErrorUtils.INSTANCE.showError(this.statusCode, this.message));
            }
        }
    }
}
