package com.oblazo.android.inapp.models

import org.json.JSONObject

/** This device's record of an in-app: times shown and clicked, and whether it was dismissed forever. */
class InAppShow(json: JSONObject) {
    var timesShowed: Int = json.optInt("timesShowed")
    var timesClicked: Int = json.optInt("timesClicked")
    var wasDismissed: Boolean = json.optBoolean("wasDismissed")

    fun toJson(): JSONObject = JSONObject()
        .put("timesShowed", timesShowed)
        .put("timesClicked", timesClicked)
        .put("wasDismissed", wasDismissed)
}
