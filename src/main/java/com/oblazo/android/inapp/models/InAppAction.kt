package com.oblazo.android.inapp.models

import org.json.JSONObject

/** What a click on the in-app does; toString is its JSON. A missing actionId stays null. */
class InAppAction(val json: JSONObject) {
    val actionId: Int? = if (json.has("actionId") && !json.isNull("actionId")) json.getInt("actionId") else null

    override fun toString(): String = json.toString()
}
