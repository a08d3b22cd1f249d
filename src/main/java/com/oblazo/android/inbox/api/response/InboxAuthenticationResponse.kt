package com.oblazo.android.inbox.api.response

import android.content.Context

import com.oblazo.android.commons.api.responses.BaseResponse
import com.oblazo.android.commons.callbacks.BaseCallback
import com.oblazo.android.commons.utils.CorePreferenceUtils
import com.oblazo.android.commons.utils.ErrorUtils

import org.json.JSONObject

/**
 * Handles the authentication response: on a 2xx status it stores the token and then reports
 * success.
 */
class InboxAuthenticationResponse(context: Context, callback: BaseCallback?) : BaseResponse(context, callback)  {

    /**
     * Constante para el token de usuario
     */
    private val TOKEN = "token"

    override fun processData(responseCode: Int, responseMessage: String?, responseJson: JSONObject?) {
        super.processData(responseCode, responseMessage, responseJson)
        if (statusCode in 200..299) {

            // If the payload has no "token" key, optString yields null instead of throwing.
            val token = data?.optString(TOKEN, null)
            // When data is null or has no token, the stored token is null.
            CorePreferenceUtils.setAuthToken(context, token)
            callback?.onSuccess(data)
        } else {
            callback?.onFail(ErrorUtils.showError(statusCode, message ))
        }
    }

}
