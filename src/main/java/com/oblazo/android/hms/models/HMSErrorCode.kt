package com.oblazo.android.hms.models

/**
 * Error codes of the HMS module. Entries match HMSErrorMessage by position.
 */
enum class HMSErrorCode(val errorId: Int?) {
    HMS_GENERAL_ERROR(2000),
    PUSH_TOKEN_ERROR(2001),
    PUSH_RECEPTION_ERROR(2002)
}
