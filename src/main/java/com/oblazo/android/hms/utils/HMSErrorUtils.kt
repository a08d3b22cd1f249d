/*
 * Builds HMSErrorModel values by pairing an HMSErrorCode with the HMSErrorMessage at the same
 * ordinal.
 */
package com.oblazo.android.hms.utils

import com.oblazo.android.hms.models.HMSErrorCode
import com.oblazo.android.hms.models.HMSErrorMessage
import com.oblazo.android.hms.models.HMSErrorModel

object HMSErrorUtils {

    fun showError(errorCode: HMSErrorCode, messageDescription: String?): HMSErrorModel {
         // Relies on HMSErrorMessage listing its entries in the same order as HMSErrorCode.
         return HMSErrorModel(HMSErrorCode.values()[errorCode.ordinal], HMSErrorMessage.values()[errorCode.ordinal], messageDescription)
    }

    fun showError(errorId: Int?, messageDescription: String?): HMSErrorModel {
        // Falls back to ordinal 0 when no code matches; with duplicate errorIds the last match
        // wins.
        var number = 0
        for (code in HMSErrorCode.values()) {
            if(code.errorId == errorId){
                number =  code.ordinal
            }
        }
        return HMSErrorModel(HMSErrorCode.values()[number], HMSErrorMessage.values()[number], messageDescription)
    }

}
