package com.oblazo.android.inbox.models

/**
 * Messages for InboxErrorCode, in the same order.
 */
enum class InboxErrorMessage(val errorMessage: String) {
    INBOX_GENERAL_ERROR("Inbox error"),
    INBOX_AUTHENTICATION_ERROR("Inbox authentication error"),
    INBOX_NOTIFICATION_ERROR("Inbox notification error")
}
