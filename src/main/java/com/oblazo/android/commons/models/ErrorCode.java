package com.oblazo.android.commons.models;

/**
 * Error codes of the SDK's common layer. Entries match ErrorMessage by position.
 */
public enum ErrorCode {
    GENERAL_ERROR(0),
    API_PARAMETER_MISSING(600),
    APPKEY_BAD_REQUEST(400),
    API_UNAUTHORIZED(401),
    API_NOT_FOUND(404),
    API_SERVER_ERROR(500);

    private final Integer errorId;

    ErrorCode(Integer errorId) {
        this.errorId = errorId;
    }

    public Integer getErrorId() {
        return errorId;
    }
}
