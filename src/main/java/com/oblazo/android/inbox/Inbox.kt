/*
 * Builds one inbox page from the server's JSON. The paging numbers fall back to 0, and each
 * notifications entry becomes an InboxNotification that keeps this page as its inbox.
 */
package com.oblazo.android.inbox

import android.content.Context
import com.oblazo.android.inbox.models.InboxNotification
import org.json.JSONObject
import java.util.ArrayList

/**
 * One page of the device's inbox as the server returns it.
 */
class Inbox(context: Context, json: JSONObject) {
    val externalCode: String? = if (json.has("externalCode") && !json.isNull("externalCode")) json.getString("externalCode") else null
    val page: Int = json.optInt("page", 0)
    val size: Int = json.optInt("size", 0)
    val totalPages: Int = json.optInt("totalPages", 0)
    val notifications: ArrayList<InboxNotification> = ArrayList()

    init {
        val items = json.optJSONArray("notifications")
        if (items != null) {
            for (i in 0 until items.length()) {
                // Passing this here is fine because Kotlin runs the property initializers above
                // before this init block, so the page's values are already set.
                notifications.add(InboxNotification(context, items.getJSONObject(i), this))
            }
        }
    }
}
