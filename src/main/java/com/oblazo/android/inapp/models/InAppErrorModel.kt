/*
 * One in-app error: its code, the paired message and an optional description.
 */
package com.oblazo.android.inapp.models

class InAppErrorModel(
    val errorCode: InAppErrorCode,
    val errorMessage: InAppErrorMessage,
    val descriptionMessage: String?
)
