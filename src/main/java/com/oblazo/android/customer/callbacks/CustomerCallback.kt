package com.oblazo.android.customer.callbacks

import android.content.Context
import com.oblazo.android.commons.callbacks.BaseCallback
import com.oblazo.android.commons.models.ErrorModel
import com.oblazo.android.customer.models.Customer
import org.json.JSONObject

/**
 * Customer callback: this is used to get server's response when a customer operation is made.
 */
abstract class CustomerCallback(val context: Context) : BaseCallback() {

    /**
     * Method that is executed when the operation is successful
     * @param customer Customer
     */
    abstract fun onSuccess(customer: Customer)

    /**
     * Method that is executed when the operation fails
     * @param errorModel returned by the server
     */
    abstract fun onError(errorModel: ErrorModel?)

    /**
     * Failures are forwarded to onError, so subclasses only implement the typed callbacks.
     */
    override fun onFail(errorModel: ErrorModel?) {
        onError(errorModel)
    }

    /**
     * A null body still reports success, with a Customer holding only the stored external and
     * application IDs.
     */
    override fun onSuccess(json: JSONObject?) {
        val customer = Customer(context)
        onSuccess(
            if (json != null) {
                Customer(context, json)
            } else {
                customer
            }
        )
    }
}
