package com.oblazo.android.push.callbacks;

import com.oblazo.android.commons.callbacks.BaseCallback;
import com.oblazo.android.push.models.PushErrorModel;
import com.oblazo.android.push.models.Topic;

import org.json.JSONObject;

/**
 * Receives the device's topics (with their subscribed state) after a list, subscribe or
 * unsubscribe call.
 */
public abstract class TopicsCallback extends BaseCallback {

    public abstract void onSuccess(Topic[] topics);

    @Override
    public void onSuccess(JSONObject json) {
        this.onSuccess(Topic.topicArrayFromJson(json));
    }

    /**
     * Flattens a PushErrorModel into the three values onError expects.
     */
    public void showError(PushErrorModel errorModel) {
        this.onError(errorModel.getErrorCode().getErrorId(), errorModel.getErrorMessage().getErrorMessage(), errorModel.getDescriptionMessage());
    }
}
