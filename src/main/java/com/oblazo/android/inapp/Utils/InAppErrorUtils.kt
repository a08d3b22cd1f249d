package com.oblazo.android.inapp.Utils

import com.oblazo.android.inapp.models.InAppErrorCode
import com.oblazo.android.inapp.models.InAppErrorMessage
import com.oblazo.android.inapp.models.InAppErrorModel

object InAppErrorUtils {

    /**
     * Build the error model with code and message
     * @param errorCode
     * @param messageDescription
     * @return InAppErrorModel
     */
    fun showError(errorCode: InAppErrorCode, messageDescription: String?): InAppErrorModel {
        // The message is picked by the code's ordinal, so InAppErrorCode and InAppErrorMessage
        // must declare their entries in the same order.
        val index = errorCode.ordinal
        return InAppErrorModel(
            InAppErrorCode.values()[index],
            InAppErrorMessage.values()[index],
            messageDescription
        )
    }

    /**
     * Build the error model with code and message
     * @param errorId
     * @param messageDescription
     * @return InAppErrorModel
     */
    fun showError(errorId: Int?, messageDescription: String?): InAppErrorModel {
        // A null errorId, or one that matches no code, falls back to the entry with ordinal 0. If
        // several codes share the id, the last match wins.
        var index = 0

        InAppErrorCode.values().forEach {
            if (it.errorId == errorId) {
                index = it.ordinal
            }
        }

        return InAppErrorModel(
            InAppErrorCode.values()[index],
            InAppErrorMessage.values()[index],
            messageDescription
        )
    }
}
