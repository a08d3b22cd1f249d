package com.oblazo.android.push.models;

/**
 * Error codes of the push module. Entries match PushErrorMessage by position.
 */
public enum PushErrorCode {
    PUSH_GENERAL_ERROR(1000),
    PUSH_INITIALIZATION_ERROR(1001),
    PUSH_DEVICE_ERROR(1002),
    PUSH_TOPICS_ERROR(1003),
    PUSH_TOKEN_ERROR(1004);

    private final Integer errorId;

    PushErrorCode(Integer errorId) {
        this.errorId = errorId;
    }

    public Integer getErrorId() {
        return errorId;
    }
}
