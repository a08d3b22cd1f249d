package com.oblazo.android.push.callbacks;

import com.oblazo.android.commons.callbacks.BaseCallback;
import com.oblazo.android.push.models.PushErrorModel;

/**
 * Result of a sent event: the server's answer, or the error.
 */
public abstract class EventCallback extends BaseCallback {

    /**
     * Flattens a PushErrorModel into the three values onError expects.
     */
    public void showError(PushErrorModel errorModel) {
        this.onError(errorModel.getErrorCode().getErrorId(), errorModel.getErrorMessage().getErrorMessage(), errorModel.getDescriptionMessage());
    }
}
