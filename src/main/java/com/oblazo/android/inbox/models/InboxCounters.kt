package com.oblazo.android.inbox.models

import org.json.JSONObject

/**
 * The inbox's counters: all notifications and the unread ones (0 when absent).
 */
class InboxCounters(json: JSONObject) {
    val total: Int = json.optInt("total", 0)
    val unread: Int = json.optInt("unread", 0)
}
