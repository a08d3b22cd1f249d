/*
 * Fixed English texts, read through getErrorMessage; BaseCallback.onFail passes the chosen
 * constant's text to onError.
 */
package com.oblazo.android.commons.models;

/**
 * Messages for ErrorCode, in the same order.
 */
public enum ErrorMessage {
    GENERAL_ERROR("General error"),
    /**
     * Second in both enums, so it pairs with code 600.
     */
    API_PARAMETER_MISSING("Request could not be sent"),
    APPKEY_BAD_REQUEST("Bad request: check the app key"),
    API_UNAUTHORIZED("Unauthorized"),
    API_NOT_FOUND("Not found"),
    API_SERVER_ERROR("Server error");

    private final String errorMessage;

    ErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
