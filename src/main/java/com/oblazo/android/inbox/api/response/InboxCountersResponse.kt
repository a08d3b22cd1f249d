/*
 * Turns the counters API reply into a callback call. After the base class has read the response, a
 * 2xx status passes data to onSuccess, and any other status passes an error built from statusCode
 * and message to onFail.
 */
package com.oblazo.android.inbox.api.response

import android.content.Context

import com.oblazo.android.commons.api.responses.BaseResponse
import com.oblazo.android.commons.callbacks.BaseCallback
import com.oblazo.android.commons.utils.ErrorUtils
import com.oblazo.android.inbox.Utils.InboxAuthListener

import org.json.JSONObject

class InboxCountersResponse(context: Context, callback: BaseCallback?): BaseResponse(context, callback) {

    private var listener: InboxAuthListener? = null

    override fun processData(responseCode: Int, responseMessage: String?, responseJson: JSONObject?) {
        super.processData(responseCode, responseMessage, responseJson)
        // Only 200 through 299 count as success: 204 reaches onSuccess, while 304 reaches onFail.
        if (statusCode in 200..299) {
            callback?.onSuccess(data)
        } else {
            callback?.onFail(ErrorUtils.showError(statusCode, message ))
        }
    }
}
