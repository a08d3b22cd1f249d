package com.oblazo.android.inbox.callbacks

import android.content.Context

import com.oblazo.android.commons.callbacks.BaseCallback
import com.oblazo.android.commons.models.ErrorModel
import com.oblazo.android.inbox.models.InboxCounters
import com.oblazo.android.inbox.models.InboxErrorModel

import org.json.JSONObject

/**
 * Callback de contadores de buzon
 * @param[context] Context
 * @constructor Crea una [InboxCountersCallback]
 */
abstract class InboxCountersCallback(context: Context): BaseCallback() {

    /**
     * Funcion al completar correctamente la [BaseCallback]
     * @param [json] Respuesta en formato [JSONObject]
     */
    override fun onSuccess(json: JSONObject?) {
        // A payload that cannot be read as InboxCounters is delivered as null; exceptions from the
        // subclass's onSuccess are only logged.
        try {
            // A null payload is delivered as a null InboxCounters.
            val inboxCounters = try {
                json?.let { InboxCounters(it) }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            onSuccess(inboxCounters)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Funcion al completar correctamente la [BaseCallback]
     * @param [inboxCounters] Respuesta de la data en un modelo definido
     */
    abstract fun onSuccess(inboxCounters: InboxCounters?)

    /**
     * Funcion que devuelve el error de la api
     * @param[errorModel] Modelo del error
     */
    override fun onFail(errorModel: ErrorModel) {
        // A failure with no error id never reaches onError.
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
        // As in onFail, a null error id suppresses the onError call.
        inboxErrorModel.errorCode.errorId?.let { errorId ->
            onError(
                errorId.toInt(),
                inboxErrorModel.errorMessage.errorMessage,
                inboxErrorModel.descriptionMessage
            )
        }
    }
}
