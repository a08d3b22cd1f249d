package com.oblazo.android.inapp.callbacks

import com.oblazo.android.inapp.models.InAppErrorModel

/** The subscribed in-app topics after a change (JSON array text), or why it failed. */
abstract class InAppTopicCallback {
    abstract fun onSuccess(topics: String)

    abstract fun onError(inAppErrorModel: InAppErrorModel)
}
