/*
 * An immutable push error: a code, its message and an optional description. EventCallback and
 * TopicsCallback flatten it into the code's number, the message text and the description when they
 * call onError.
 */
package com.oblazo.android.push.models;

public class PushErrorModel {

    private final PushErrorCode errorCode;
    private final PushErrorMessage errorMessage;
    private final String descriptionMessage;

    public PushErrorModel(PushErrorCode errorCode, PushErrorMessage errorMessage, String descriptionMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.descriptionMessage = descriptionMessage;
    }

    public PushErrorCode getErrorCode() {
        return errorCode;
    }

    public PushErrorMessage getErrorMessage() {
        return errorMessage;
    }

    public String getDescriptionMessage() {
        return descriptionMessage;
    }
}
