package com.oblazo.android.inbox.callbacks

import android.content.Context

import com.oblazo.android.commons.callbacks.BaseCallback
import com.oblazo.android.commons.models.ErrorModel
import com.oblazo.android.inbox.Inbox
import com.oblazo.android.inbox.models.InboxErrorModel

import org.json.JSONObject

/**
 * Callback de datos de buzon
 * @property[context] Context
 * @constructor Crea una [InboxCallback]
 */
abstract class InboxCallback(val context: Context) : BaseCallback() {

    /**
     * Funcion al completar correctamente la [BaseCallback]
     * @param [json] Respuesta en formato [JSONObject]
     */
    override fun onSuccess(json: JSONObject?) {
        try {
            // A null payload makes the cast throw; that exception, like any from Inbox or the
            // subclass's onSuccess, is only logged, and neither onSuccess nor onError runs.
            onSuccess(Inbox(context, json as JSONObject))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Funcion al completar correctamente la [BaseCallback]
     * @param [inbox] Respuesta de la data en un modelo definido
     */
    abstract fun onSuccess(inbox: Inbox)

    /**
     * Funcion que devuelve el error de la api
     * @param[errorModel] Modelo del error
     */
    override fun onFail(errorModel: ErrorModel) {
        // A failure without an error id is dropped without calling onError.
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
        // Same rule as onFail: a null error id skips onError.
        inboxErrorModel.errorCode.errorId?.let { errorId ->
            onError(
                errorId.toInt(),
                inboxErrorModel.errorMessage.errorMessage,
                inboxErrorModel.descriptionMessage
            )
        }
    }

}
