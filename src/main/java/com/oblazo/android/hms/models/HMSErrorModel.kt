/*
 * One HMS error: a code, its paired message and an optional free-text description.
 */
package com.oblazo.android.hms.models

class HMSErrorModel(
    val errorCode: HMSErrorCode,
    val errorMessage: HMSErrorMessage,
    val descriptionMessage: String?
)
