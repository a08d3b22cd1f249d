package com.oblazo.android.inapp.models

import com.oblazo.android.inapp.models.InApp.Companion.optStringOrNull
import org.json.JSONObject

/** The in-app's code (the name the app asks it by) and its size. */
class InAppSchemaInfo(json: JSONObject) {
    var code: String? = json.optStringOrNull("code")
    var width: Int = json.optInt("width")
    var height: Int = json.optInt("height")

    fun toJson(): JSONObject = JSONObject().put("code", code).put("width", width).put("height", height)
}
