package com.oblazo.android.commons.utils;

import android.content.Context;

public class CoreValidations {

    /**
     * The stored external id counts when it is set, not empty and not the logged-out text "null".
     */
    public static boolean isExternalIdFormat(Context context) {
        String externalId = CorePreferenceUtils.getExternalId(context);
        return externalId != null && !externalId.trim().isEmpty() && !externalId.equals("null");
    }
}
