/*
 * Passes a finished server reply for a customer operation to the callback. The base class
 * processes the reply first, and the status code it leaves then picks success or failure.
 */
package com.oblazo.android.customer.api.responses

import android.content.Context
import com.oblazo.android.commons.api.responses.BaseResponse
import com.oblazo.android.commons.callbacks.BaseCallback
import com.oblazo.android.commons.utils.ErrorUtils
import org.json.JSONObject

/**
 * @exclude
 *
 * This class implements and overrides the customer response logic.
 */

class CustomerResponse(context: Context, callback: BaseCallback?) :
    BaseResponse(context, callback) {

    override fun processData(responseCode: Int, responseMessage: String?, responseJson: JSONObject?) {
        super.processData(responseCode, responseMessage, responseJson)
        // The range is inclusive, so 200 and 299 succeed and 300 fails. With a null callback,
        // neither branch reports anything.
        if (statusCode in 200..299) {
            callback?.onSuccess(data)
        } else {
            callback?.onFail(ErrorUtils.showError(statusCode, message))
        }
    }

}
