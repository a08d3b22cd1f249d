package com.oblazo.android.inbox.callbacks

import android.content.Context

import com.oblazo.android.commons.callbacks.BaseCallback
import com.oblazo.android.commons.models.ErrorModel
import com.oblazo.android.inbox.models.InboxErrorModel
import com.oblazo.android.inbox.models.InboxNotification

import org.json.JSONObject

/**
 * Turns a successful response into a single InboxNotification and maps failures to onError.
 */
abstract class InboxNotificationsCallback(val context: Context) : BaseCallback() {

    /**
     * Funcion al completar correctamente la [BaseCallback]
     * @param [json] Respuesta en formato [JSONObject]
     */
    override fun onSuccess(json: JSONObject?) {
        var inboxNotification: InboxNotification? = null
        try {
            // A null payload makes the cast throw; it is logged and onSuccess receives null.
            inboxNotification = InboxNotification(context, json as JSONObject, null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            // Exceptions from the subclass's onSuccess are only logged.
            onSuccess(inboxNotification)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Funcion al completar correctamente la [BaseCallback]
     * @param [inboxNotification] Respuesta de la data en un modelo definido
     */
    abstract fun onSuccess(inboxNotification: InboxNotification?)

    /**
     * Funcion que devuelve el error de la api
     * @param[errorModel] Modelo del error
     */
    override fun onFail(errorModel: ErrorModel) {
        // Without an error id, onError is not called at all.
        errorModel.errorCode.errorId?.let { errorId ->
            onError(
                errorId.toInt(),
                errorModel.errorMessage.errorMessage,
                errorModel.descriptionMessage
            )
        }
    }

    /**
     * Funcion al encontrar un error.
     * @param [inboxErrorModel] [InboxErrorModel] Error.
     */
    fun showError(inboxErrorModel: InboxErrorModel) {
        // As in onFail, a null error id means onError is skipped.
        inboxErrorModel.errorCode.errorId?.let { errorId ->
            onError(
                errorId.toInt(),
                inboxErrorModel.errorMessage.errorMessage,
                inboxErrorModel.descriptionMessage
            )
        }
    }

}
