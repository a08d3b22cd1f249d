// Stand-in for Google Mobile Ads' AdRequest (not served usably by the registry): the error code the app checks.
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    protected AdRequest() {
    }
}
