/*
 * The fixed message texts of push errors. PushErrorUtils picks one by a PushErrorCode's ordinal,
 * so adding or moving an entry here must be matched in PushErrorCode.
 */
package com.oblazo.android.push.models;

/**
 * Messages for PushErrorCode, in the same order.
 */
public enum PushErrorMessage {
    PUSH_GENERAL_ERROR("Push error"),
    PUSH_INITIALIZATION_ERROR("Push initialization error"),
    PUSH_DEVICE_ERROR("Push device error"),
    PUSH_TOPICS_ERROR("Push topics error"),
    PUSH_TOKEN_ERROR("Push token error");

    private final String errorMessage;

    PushErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
