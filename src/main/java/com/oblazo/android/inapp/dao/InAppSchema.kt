/*
 * Keeps the inApp table's 25 column names, from inAppId to name, in one companion-object array,
 * reachable without an instance.
 */
package com.oblazo.android.inapp.dao

/** The inApp table's columns, as DatabaseHelper creates them. */
interface InAppSchema {
    companion object {
        val INAPP_COLUMNS = arrayOf(
            "inAppId", "created_at", "updated_at", "lastVersionId", "showOnce", "renewalTime",
            "createdTime", "expiredTime", "timesShowed", "timesClicked", "contentUrl", "showTime",
            "numberOfShows", "numberOfClicks", "dismissForever", "version", "code", "width", "height",
            "wasDismissed", "layout", "action", "customData", "filters", "name"
        )
    }
}
