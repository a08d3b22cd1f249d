// Stand-in for Google Ad Manager's AdManagerInterstitialAdLoadCallback (not served usably by the registry).
package com.google.android.gms.ads.admanager;

import androidx.annotation.NonNull;
import com.google.android.gms.ads.LoadAdError;

public abstract class AdManagerInterstitialAdLoadCallback {
    public void onAdLoaded(@NonNull AdManagerInterstitialAd interstitialAd) {
    }

    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
    }
}
