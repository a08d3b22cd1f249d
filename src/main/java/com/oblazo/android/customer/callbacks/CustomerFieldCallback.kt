package com.oblazo.android.customer.callbacks

import android.content.Context
import com.oblazo.android.commons.callbacks.BaseCallback
import com.oblazo.android.commons.models.ErrorModel
import com.oblazo.android.customer.models.CustomerField
import org.json.JSONObject

abstract class CustomerFieldCallback(val context: Context) : BaseCallback() {

    /**
     * Method that is executed when the operation is successful
     * @param customerField Customer Field
     */
    abstract fun onSuccess(customerField: ArrayList<CustomerField>)

    /**
     * Method that is executed when the operation fails
     * @param errorModel returned by the server
     */
    abstract fun onError(errorModel: ErrorModel?)

    override fun onFail(errorModel: ErrorModel?) {
        onError(errorModel)
    }

    /**
     * A null body yields an empty list. A non-null body must contain the customerField array, or
     * getJSONArray throws JSONException.
     */
    override fun onSuccess(json: JSONObject?) {
        val customerField = ArrayList<CustomerField>()
        if (json != null) {
            val ja = json.getJSONArray(CustomerField.CUSTOMER_FIELD_TAG)
            for (i in 0 until ja.length()) {
                val key = ja.getString(i)
                // Entries carry only a key. Values are not part of this response, so each field's
                // value starts as null.
                customerField.add(CustomerField(key, null))
            }
        }
        onSuccess(customerField)
    }
}
