package com.oblazo.android.inapp.models

import android.content.Context
import org.json.JSONObject

/** The in-app's audience filters, kept as the server sent them; toString is their JSON. */
class InAppFilters(val json: JSONObject) {
    constructor(context: Context, json: JSONObject) : this(json)

    override fun toString(): String = json.toString()
}
