package com.oblazo.android.inapp.models

import org.json.JSONObject

/** The in-app's layout settings, kept as the server sent them; toString is their JSON. */
class InAppLayout(val json: JSONObject) {
    override fun toString(): String = json.toString()
}
