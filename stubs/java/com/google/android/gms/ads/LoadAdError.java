// Stand-in for Google Mobile Ads' LoadAdError (not served usably by the registry).
package com.google.android.gms.ads;

import androidx.annotation.NonNull;

public class LoadAdError {
    private final int code;
    private final String message;

    public LoadAdError(int code, @NonNull String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    @NonNull
    public String getMessage() {
        return message;
    }

    @NonNull
    @Override
    public String toString() {
        return "LoadAdError(code=" + code + ", message=" + message + ")";
    }
}
