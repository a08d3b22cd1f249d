package com.oblazo.android.hms.models

/**
 * Messages for HMSErrorCode, in the same order.
 */
enum class HMSErrorMessage(val errorMessage: String) {
    HMS_GENERAL_ERROR("HMS error"),
    PUSH_TOKEN_ERROR("HMS push token error"),
    PUSH_RECEPTION_ERROR("HMS push reception error")
}
