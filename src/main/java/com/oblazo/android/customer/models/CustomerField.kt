/*
 * Holds one customer field and converts it into a single-entry JSON object keyed by the field key.
 */
package com.oblazo.android.customer.models

import org.json.JSONException
import org.json.JSONObject

class CustomerField(
    key: String,
    value: String?
) {

    var customerFieldKey: String? = key
    var customerFieldValue: String? = value

    companion object {
        const val CUSTOMER_FIELD_TAG = "customerField"
    }

    @Throws(JSONException::class) fun toJson(): JSONObject {
        val json = JSONObject()
        // A null key, or a null value, leaves the object empty.
        customerFieldKey?.let { json.put(it, customerFieldValue) }
        return json
    }
}
