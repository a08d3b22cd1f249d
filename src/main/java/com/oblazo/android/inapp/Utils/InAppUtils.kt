package com.oblazo.android.inapp.Utils

import org.json.JSONArray

object InAppUtils {

    /** A stored JSON array text as an array; nothing stored gives an empty one. */
    fun convertToJSONArray(value: String?): JSONArray = if (value.isNullOrEmpty()) JSONArray() else JSONArray(value)
}
