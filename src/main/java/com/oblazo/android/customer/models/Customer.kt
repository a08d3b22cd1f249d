/*
 * Holds one customer record and turns it back into JSON text through toString. The primary
 * constructor seeds the record from stored preferences. The JSON constructor runs that first, so
 * customerId and applicationId keep their stored values when the keys are absent.
 */
package com.oblazo.android.customer.models

import android.content.Context
import com.oblazo.android.commons.utils.CorePreferenceUtils
import org.json.JSONObject

/**
 * This class is used to save the customer objects.
 */

class Customer(context: Context) {

    /**
     * These key names are shared by the JSON constructor and toString, so reading and writing use
     * the same fields.
     */
    private val ID = "id"
    private val CUSTOMER_ID = "customerId"
    private val APPLICATION_ID = "applicationId"
    private val CREATED_AT = "createdAt"
    private val UPDATED_AT = "updatedAt"

    /**
     * Object ID
     */
    var id: String? = null

    /**
     * Creation date
     */
    var createdAt: String? = null

    /**
     * Last update date
     */
    var updatedAt: String? = null

    /**
     * External Id.
     */
    var customerId: String? = CorePreferenceUtils.getExternalId(context)

    /**
     * Application ID.
     */
    var applicationId: String? = CorePreferenceUtils.getApplicationId(context)

    /**
     * Constructor from JSON object.
     */
    constructor(context: Context, jsonObject: JSONObject?) : this(context) {
        if (jsonObject != null) {
            if (jsonObject.has(CUSTOMER_ID)) customerId = jsonObject.getString(CUSTOMER_ID)
            if (jsonObject.has(APPLICATION_ID)) {
                applicationId = jsonObject.getString(APPLICATION_ID)
                // A received application ID is saved back to preferences, so later Customer
                // objects start with it.
                CorePreferenceUtils.setApplicationId(
                    context,
                    applicationId
                )
            }
            if (jsonObject.has(ID)) id = jsonObject.getString(ID)
            if (jsonObject.has(CREATED_AT)) createdAt = jsonObject.getString(CREATED_AT)
            if (jsonObject.has(UPDATED_AT)) updatedAt = jsonObject.getString(UPDATED_AT)
        }
    }

    /**
     * JSONObject.put with a null value removes the key, so unset fields are left out of the text.
     */
    override fun toString() = with(JSONObject()) {
        put(ID, id)
        put(CREATED_AT, createdAt)
        put(UPDATED_AT, updatedAt)
        put(CUSTOMER_ID, customerId)
        put(APPLICATION_ID, applicationId)
        toString()
    }
}
