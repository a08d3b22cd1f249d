package com.oblazo.android.commons.utils;

import com.oblazo.android.commons.models.ErrorCode;
import com.oblazo.android.commons.models.ErrorMessage;
import com.oblazo.android.commons.models.ErrorModel;

public class ErrorUtils {

    public static final ErrorUtils INSTANCE = new ErrorUtils();

    private ErrorUtils() {
    }

    /**
     * Relies on ErrorCode and ErrorMessage declaring their entries in the same order. A null or
     * unknown id gives the first entry, GENERAL_ERROR.
     */
    public static ErrorModel showError(Integer errorId, String messageDescription) {
        int number = 0;
        for (ErrorCode code : ErrorCode.values()) {
            if (code.getErrorId().equals(errorId)) {
                number = code.ordinal();
            }
        }
        return new ErrorModel(ErrorCode.values()[number], ErrorMessage.values()[number], messageDescription);
    }
}
