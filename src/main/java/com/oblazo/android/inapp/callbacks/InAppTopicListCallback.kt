/*
 * Turns the raw JSON success callback into a typed one by parsing the payload into topics with the
 * held context and passing them to the abstract onSuccess.
 */
package com.oblazo.android.inapp.callbacks

import android.content.Context
import com.oblazo.android.commons.callbacks.BaseCallback
import com.oblazo.android.inapp.models.InAppTopic
import java.util.ArrayList
import org.json.JSONObject

abstract class InAppTopicListCallback(val context: Context): BaseCallback() {
    override fun onSuccess(json: JSONObject?) {
        onSuccess(InAppTopic.topicArrayFromJson(context, json))
    }

    abstract fun onSuccess(topics: ArrayList<InAppTopic>?)
}
