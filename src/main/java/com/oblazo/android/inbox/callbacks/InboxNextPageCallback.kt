package com.oblazo.android.inbox.callbacks

import android.content.Context

import com.oblazo.android.inbox.Inbox
import com.oblazo.android.inbox.models.InboxErrorModel
import com.oblazo.android.inbox.models.InboxNotification

import java.util.ArrayList

/**
 * Callback de datos de buzon
 * @property[context] Context
 * @constructor Crea una [InboxNextPageCallback]
 */
abstract class InboxNextPageCallback(val context: Context) {

    /**
     * Funcion al completar correctamente la api
     * @param[inbox] [Inbox]
     * @param[newNotifications] [ArrayList] de [InboxNotification]
     */
    abstract fun onSuccess(
        inbox: Inbox,
        newNotifications: ArrayList<InboxNotification>?
    )

    /**
     * Funcion al encontrar un error.
     * @param [errorId] Codigo de error.
     * @param [errorMessage] Mensaje de error.
     * @param [descriptionMessage] Descripcion del error.
     */
    abstract fun onError(
        errorId: Int?,
        errorMessage: String?,
        descriptionMessage: String?
    )

    /**
     * Funcion al encontrar un error.
     * @param [inboxErrorModel] [InboxErrorModel] Error.
     */
    fun showError(inboxErrorModel: InboxErrorModel) {
        // The error id is forwarded as is, including null, so onError implementations must accept
        // a missing code.
        onError(
            inboxErrorModel.errorCode.errorId,
            inboxErrorModel.errorMessage.errorMessage,
            inboxErrorModel.descriptionMessage
        )
    }

}
