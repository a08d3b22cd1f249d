/*
 * Handles the inbox API reply. On a 2xx status, it saves the reply's externalCode as the external
 * id in preferences before handing data to onSuccess, so the id is already stored when the
 * callback runs. Any other status sends an error built from statusCode and message to onFail.
 */
package com.oblazo.android.inbox.api.response

import android.content.Context

import com.oblazo.android.commons.api.responses.BaseResponse
import com.oblazo.android.commons.callbacks.BaseCallback
import com.oblazo.android.commons.utils.CorePreferenceUtils
import com.oblazo.android.commons.utils.ErrorUtils
import com.oblazo.android.inbox.Utils.InboxAuthListener

import org.json.JSONException
import org.json.JSONObject

class InboxResponse(context: Context, callback: BaseCallback?) : BaseResponse(context, callback) {

    private var listener: InboxAuthListener? = null

    /**
     * Returns the external code contained in the json, if present.
     * @return [String] or null.
     *
     */
    @Throws(JSONException::class)
    fun getExternalIdFromJson(json: JSONObject): String? {
        // Checking has first makes a missing key return null, where getString alone would throw a
        // JSONException.
        return if (json.has(JSON_EXTERNAL_CODE)) {
            json.getString(JSON_EXTERNAL_CODE)
        } else {
            null
        }
    }

    /**
     * Constantes para acceder a las variables del json
     */
    private val JSON_EXTERNAL_CODE = "externalCode"

    override fun processData(responseCode: Int, responseMessage: String?, responseJson: JSONObject?) {
        super.processData(responseCode, responseMessage, responseJson)
        if (statusCode in 200..299) {
            try {
                val externalIdFromJson = getExternalIdFromJson(data)
                // A reply without externalCode leaves the stored external id as it was.
                if (externalIdFromJson != null) {
                    CorePreferenceUtils.setExternalId(context, externalIdFromJson)
                }
            }catch (e: JSONException) {
                e.printStackTrace()
            }
            callback?.onSuccess(data)
        } else {
        callback?.onFail(ErrorUtils.showError(statusCode, message ))
    }
}
}
