// Stand-in for Google Ad Manager's AdManagerInterstitialAd (not served usably by the registry). Interstitials never
// fill: load() reports onAdFailedToLoad(ERROR_CODE_NO_FILL) to the callback on the main looper.
package com.google.android.gms.ads.admanager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.NonNull;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public abstract class AdManagerInterstitialAd {
    public static void load(@NonNull Context context, @NonNull String adUnitId, @NonNull AdManagerAdRequest request,
            @NonNull AdManagerInterstitialAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() ->
                callback.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.")));
    }
}
