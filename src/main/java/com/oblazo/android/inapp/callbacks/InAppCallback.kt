package com.oblazo.android.inapp.callbacks

import android.content.Context
import com.oblazo.android.commons.callbacks.BaseCallback
import com.oblazo.android.commons.models.ErrorCode
import com.oblazo.android.commons.utils.ErrorUtils
import com.oblazo.android.inapp.models.InApp
import org.json.JSONObject

/**
 * Receives one in-app from the server's list answer (its first entry); an empty list fails as
 * not found.
 */
abstract class InAppCallback(val context: Context?) : BaseCallback() {

    abstract fun onSuccess(inApp: InApp)

    override fun onSuccess(json: JSONObject?) {
        val inApp = json?.optJSONArray("data")?.optJSONObject(0)
        if (inApp != null) {
            onSuccess(InApp(inApp))
        } else {
            onFail(ErrorUtils.showError(ErrorCode.API_NOT_FOUND.errorId, "inApp not found"))
        }
    }
}
