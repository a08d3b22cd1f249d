package com.oblazo.android.inbox.models

/**
 * Error codes of the inbox module. Entries match InboxErrorMessage by position.
 */
enum class InboxErrorCode(val errorId: Int?) {
    INBOX_GENERAL_ERROR(3000),
    INBOX_AUTHENTICATION_ERROR(3001),
    INBOX_NOTIFICATION_ERROR(3002)
}
