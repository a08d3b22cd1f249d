package com.oblazo.android.inapp.models

import android.content.Context
import com.oblazo.android.inapp.models.InApp.Companion.optStringOrNull
import java.util.ArrayList
import org.json.JSONObject

/** An in-app topic of the platform. */
class InAppTopic(json: JSONObject) {
    val code: String? = json.optStringOrNull("code")
    val name: String? = json.optStringOrNull("name")

    companion object {
        /**
         * The topics of a list answer (its "data" array); null when the answer has none.
         */
        fun topicArrayFromJson(context: Context, json: JSONObject?): ArrayList<InAppTopic>? {
            val data = json?.optJSONArray("data") ?: return null
            return ArrayList((0 until data.length()).map { InAppTopic(data.getJSONObject(it)) })
        }
    }
}
