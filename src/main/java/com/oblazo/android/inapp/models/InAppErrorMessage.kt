/*
 * Each entry shares its name and position with an InAppErrorCode entry, so adding one here needs
 * the matching code at the same place.
 */
package com.oblazo.android.inapp.models

/**
 * Messages for InAppErrorCode, in the same order.
 */
enum class InAppErrorMessage(val errorMessage: String) {
    INAPP_ERROR("In-app error"),
    INAPP_WAS_EXPIRED("The in-app message has expired"),
    POPUP_DISMISSED_FOREVER("The pop-up was dismissed forever"),
    INAPP_WAS_SHOWN_MANY_TIMES("The in-app message was shown its maximum times"),
    INAPP_WAS_CLICKED_MANY_TIMES("The in-app message was clicked its maximum times"),
    POPUP_WAS_SHOWN_MANY_TIMES("The pop-up was shown its maximum times"),
    POPUP_WAS_CLICKED_MANY_TIMES("The pop-up was clicked its maximum times")
}
