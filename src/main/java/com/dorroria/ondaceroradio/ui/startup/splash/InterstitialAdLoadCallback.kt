/*
 * Records the outcome of an interstitial ad load on the application object. A loaded ad replaces
 * the stored one, while a failure logs its message and clears the stored ad.
 */
package com.dorroria.ondaceroradio.ui.startup.splash

import com.dorroria.ondaceroradio.OndaCeroApplication
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback
import timber.log.Timber

class InterstitialAdLoadCallback (private val activity: SplashActivity) : AdManagerInterstitialAdLoadCallback() {

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        Timber.e(loadAdError.message)
        (activity.application as? OndaCeroApplication)?.interstitialAd = null
    }

    /**
     * Because of the safe cast, nothing is stored when the application is not an
     * OndaCeroApplication.
     */
    override fun onAdLoaded(interstitialAd: AdManagerInterstitialAd) {
        (activity.application as? OndaCeroApplication)?.interstitialAd = interstitialAd
    }
}
