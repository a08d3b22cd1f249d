package com.oblazo.android.inbox.models

import android.content.Context
import com.oblazo.android.inbox.Inbox
import org.json.JSONObject

/**
 * One inbox notification. Absent keys stay null (read: false).
 * @property[inbox] the page it was read in, or null when it was read alone
 */
class InboxNotification(context: Context, json: JSONObject, val inbox: Inbox?) {
    val id: String? = if (json.has("id") && !json.isNull("id")) json.getString("id") else null
    val title: String? = if (json.has("title") && !json.isNull("title")) json.getString("title") else null
    val body: String? = if (json.has("body") && !json.isNull("body")) json.getString("body") else null
    val createdAt: String? = if (json.has("createdAt") && !json.isNull("createdAt")) json.getString("createdAt") else null
    val read: Boolean = json.optBoolean("read", false)
}
