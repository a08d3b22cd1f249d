/*
 * Reads the known push keys out of a JSON payload as nullable strings and keeps the whole object
 * in data, so it can be passed on unchanged.
 */
package com.oblazo.android.hms.models

import android.content.Context
import org.json.JSONObject

/**
 * One received push, from its data payload. Absent keys stay null.
 */
class HMSPush(context: Context, json: JSONObject) {
    val appKey: String? = json.optStringOrNull("appKey")
    val pushId: String? = json.optStringOrNull("pushId")
    val title: String? = json.optStringOrNull("title")
    val message: String? = json.optStringOrNull("message")
    val image: String? = json.optStringOrNull("image")
    val url: String? = json.optStringOrNull("url")
    val data: JSONObject = json

    /**
     * A key that holds JSON null also gives null, not text.
     */
    private fun JSONObject.optStringOrNull(key: String): String? =
        if (has(key) && !isNull(key)) getString(key) else null
}
