package com.oblazo.android.commons.callbacks;

import com.oblazo.android.commons.models.ErrorModel;

import org.json.JSONObject;

/**
 * Receives the outcome of one request: the response data on success, an ErrorModel on failure.
 */
public abstract class BaseCallback {

    private static final String TAG = "[IND]BaseCallback";

    public abstract void onSuccess(JSONObject json);

    /**
     * Flattens the error into the three values onError takes. An error without an id is not
     * forwarded.
     */
    public void onFail(ErrorModel errorModel) {
        if (errorModel != null && errorModel.getErrorCode() != null && errorModel.getErrorCode().getErrorId() != null) {
            onError(errorModel.getErrorCode().getErrorId(),
                    errorModel.getErrorMessage() != null ? errorModel.getErrorMessage().getErrorMessage() : null,
                    errorModel.getDescriptionMessage());
        }
    }

    public void onError(int errorId, String errorMessage, String errorDescription) {
        android.util.Log.e(TAG, errorId + ": " + errorMessage + " " + errorDescription);
    }
}
