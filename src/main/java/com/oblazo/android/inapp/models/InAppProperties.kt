package com.oblazo.android.inapp.models

import com.oblazo.android.inapp.models.InApp.Companion.optStringOrNull
import org.json.JSONObject

/**
 * How an in-app is shown: its content, how long, how many shows and clicks it may take (0: no
 * limit), whether the user may dismiss it forever, its layout and its action.
 */
class InAppProperties(json: JSONObject) {
    var contentUrl: String? = json.optStringOrNull("contentUrl")
    var showTime: Int = json.optInt("showTime")
    var numberOfShows: Int = json.optInt("numberOfShows")
    var numberOfClicks: Int = json.optInt("numberOfClicks")
    var dismissForever: Boolean = json.optBoolean("dismissForever")
    var layout: InAppLayout? = json.optJSONObject("layout")?.let { InAppLayout(it) }
    var action: InAppAction? = json.optJSONObject("action")?.let { InAppAction(it) }

    fun toJson(): JSONObject = JSONObject()
        .put("contentUrl", contentUrl)
        .put("showTime", showTime)
        .put("numberOfShows", numberOfShows)
        .put("numberOfClicks", numberOfClicks)
        .put("dismissForever", dismissForever)
        .put("layout", layout?.json)
        .put("action", action?.json)
}
