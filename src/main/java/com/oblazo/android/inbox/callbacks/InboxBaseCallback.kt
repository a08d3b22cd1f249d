package com.oblazo.android.inbox.callbacks

import android.content.Context

import com.oblazo.android.commons.models.ErrorModel
import com.oblazo.android.inbox.models.InboxErrorModel

/**
 * Callback base de autenticacion de inbox
 * @property[context] Context
 * @constructor Crea una [InboxBaseCallback]
 */
abstract class InboxBaseCallback(val context: Context) {

    /**
     * Funcion al completar correctamente la api
     */
    abstract fun onSuccess()

    /**
     * Funcion que devuelve el error de la api
     * @param[errorModel] Modelo del error
     */
    fun onFail(errorModel: ErrorModel) {
        // The error id is passed through even when null, so onError implementations must accept a
        // null code.
        onError(
            errorModel.errorCode.errorId,
            errorModel.errorMessage.errorMessage,
            errorModel.descriptionMessage
        )
    }

    /**
     * Funcion al encontrar un error.
     * @param [errorId] Codigo de error.
     * @param [errorMessage] Mensaje de error.
     * @param [descriptionMessage] Descripcion del error.
     */
    abstract fun onError(errorId: Int?, errorMessage: String?, descriptionMessage: String?)

    /**
     * Funcion al encontrar un error.
     * @param [inboxErrorModel] [InboxErrorModel] Error.
     */
    fun showError(inboxErrorModel: InboxErrorModel) {
        // Unlike the BaseCallback-based callbacks, a null error id is not filtered out here.
        onError(
            inboxErrorModel.errorCode.errorId,
            inboxErrorModel.errorMessage.errorMessage,
            inboxErrorModel.descriptionMessage
        )
    }

}
