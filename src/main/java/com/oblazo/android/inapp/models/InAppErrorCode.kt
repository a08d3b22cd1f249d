package com.oblazo.android.inapp.models

/**
 * Error codes of the in-app module: why an in-app message was not shown. Entries match
 * InAppErrorMessage by position.
 */
enum class InAppErrorCode(val errorId: Int?) {
    INAPP_ERROR(4000),
    INAPP_WAS_EXPIRED(4001),
    POPUP_DISMISSED_FOREVER(4002),
    INAPP_WAS_SHOWN_MANY_TIMES(4003),
    INAPP_WAS_CLICKED_MANY_TIMES(4004),
    POPUP_WAS_SHOWN_MANY_TIMES(4005),
    POPUP_WAS_CLICKED_MANY_TIMES(4006)
}
