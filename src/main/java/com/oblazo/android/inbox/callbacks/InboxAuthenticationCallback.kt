package com.oblazo.android.inbox.callbacks

import android.content.Context

import com.oblazo.android.commons.callbacks.BaseCallback
import com.oblazo.android.commons.models.ErrorModel
import com.oblazo.android.inbox.models.InboxErrorModel

import java.io.UnsupportedEncodingException

import org.json.JSONException
import org.json.JSONObject

/**
 * Callback de autenticacion de inbox
 * @param[context] Context
 * @constructor Crea una [InboxAuthenticationCallback]
 */
abstract class InboxAuthenticationCallback(context: Context): BaseCallback() {

    /**
     * Constante para el token de usuario
     */
    private val TOKEN = "token"


    /**
     * Funcion al completar correctamente la [BaseCallback]
     * @param [json] Respuesta en formato [JSONObject]
     */
    override fun onSuccess(json: JSONObject?) {
        // Any exception, including one thrown by the subclass's onSuccess(token), is only logged
        // and never reaches onError.
        try {
            // A null payload calls neither onSuccess nor onError, so the caller hears nothing.
            json?.let{json ->
                var token = ""
                // A response without a token still succeeds, passing an empty string.
                if (json.has(TOKEN)) {
                    token = json.getString(TOKEN)
                }
                onSuccess(token)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Funcion al completar correctamente la [BaseCallback]
     * @param [token] Token de usuario
     */
    @Throws(UnsupportedEncodingException::class, JSONException::class)
    abstract fun onSuccess(token: String)

    /**
     * Funcion que devuelve el error de la api
     * @param[errorModel] Modelo del error
     */
    override fun onFail(errorModel: ErrorModel) {
        // If the error has no id, onError is never called and the failure is silent.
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
    fun showError(inboxErrorModel: InboxErrorModel){
        // Same rule as onFail: no error id means no onError call.
        inboxErrorModel.errorCode.errorId?.let { errorId ->
            onError(
                errorId.toInt(),
                inboxErrorModel.errorMessage.errorMessage,
                inboxErrorModel.descriptionMessage
            )
        }
    }

}
