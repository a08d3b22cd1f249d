package com.oblazo.android.push.utils;

import com.oblazo.android.push.models.PushErrorCode;
import com.oblazo.android.push.models.PushErrorMessage;
import com.oblazo.android.push.models.PushErrorModel;

public class PushErrorUtils {

    public static final PushErrorUtils INSTANCE = new PushErrorUtils();

    private PushErrorUtils() {
    }

    /**
     * Relies on PushErrorCode and PushErrorMessage declaring their entries in the same order.
     */
    public static PushErrorModel showError(PushErrorCode errorCode, String messageDescription) {
        return new PushErrorModel(errorCode, PushErrorMessage.values()[errorCode.ordinal()], messageDescription);
    }

    /**
     * A null or unknown id gives the first entry, PUSH_GENERAL_ERROR.
     */
    public static PushErrorModel showError(Integer errorId, String messageDescription) {
        int number = 0;
        for (PushErrorCode code : PushErrorCode.values()) {
            if (code.getErrorId().equals(errorId)) {
                number = code.ordinal();
            }
        }
        return new PushErrorModel(PushErrorCode.values()[number], PushErrorMessage.values()[number], messageDescription);
    }
}
