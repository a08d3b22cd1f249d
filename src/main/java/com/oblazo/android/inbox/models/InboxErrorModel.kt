/*
 * An inbox error: its code, matching message and an optional description.
 */
package com.oblazo.android.inbox.models

class InboxErrorModel(
    val errorCode: InboxErrorCode,
    val errorMessage: InboxErrorMessage,
    val descriptionMessage: String?
)
