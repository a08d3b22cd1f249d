/*
 * Immutable record of one failure, set once in the constructor; any part may be null, and
 * BaseCallback.onFail forwards it only when the code and its id are present.
 */
package com.oblazo.android.commons.models;

public class ErrorModel {

    private final ErrorCode errorCode;
    private final ErrorMessage errorMessage;
    private final String descriptionMessage;

    public ErrorModel(ErrorCode errorCode, ErrorMessage errorMessage, String descriptionMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.descriptionMessage = descriptionMessage;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public ErrorMessage getErrorMessage() {
        return errorMessage;
    }

    public String getDescriptionMessage() {
        return descriptionMessage;
    }
}
