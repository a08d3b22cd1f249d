/*
 * Serves as an observer function for the splash screen, where the integer type chooses how the
 * emitted value is handled. Type 0 handles the version check, type 1 picks the next screen and
 * type 2 triggers a consent update. Any other type requests an interstitial ad for the emitted
 * station. Each branch casts the value and unwraps it with !!, so a null or wrongly typed value
 * throws.
 */
package com.dorroria.ondaceroradio.ui.startup.splash

import android.content.Intent
import com.dorroria.ondaceroradio.ui.initialconfig.InitialConfigActivity
import com.dorroria.ondaceroradio.ui.main.MainActivity
import com.dorroria.ondaceroradio.ui.versioncontrol.VersionControlActivity
import com.dorroria.shared.entity.StationVO
import com.dorroria.shared.extension.normalize
import com.dorroria.shared.metrics.launch.ConsentMgr
import com.velrilix.controlversion.library.entity.VersionControlResult
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd

class SplashResultAction(private val activity: SplashActivity, private val type: Int) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (type) {
            0 -> {
                val versionControlResult = value as VersionControlResult?
                if (versionControlResult != VersionControlResult.OK) {
                    VersionControlActivity.start(activity, activity.versionControlResultLauncher, versionControlResult!!)
                } else {
                    // The flag makes the config load happen only once, even if OK is delivered
                    // again.
                    if (activity.versionCheckPending) {
                        activity.presenter.getConfig(activity)
                        activity.versionCheckPending = false
                    }
                }
            }
            1 -> {
                val email = value as Boolean?
                val intent: Intent
                // True opens the initial configuration screen and false opens the main screen; in
                // both cases the splash finishes afterwards.
                if (email!!) {
                    intent = Intent(activity, InitialConfigActivity::class.java)
                    activity.startActivity(intent)
                } else {
                    MainActivity.launch(6, activity)
                }
                activity.finish()
            }
            2 -> {
                val gdprUpdated = value as Boolean?
                if (!gdprUpdated!!) {
                    activity.presenter.updateGdpr()
                }
            }
            else -> // interstitials
                {
                    var builder: AdManagerAdRequest.Builder
                    val station = value as StationVO?
                    if (station!!.stationId != "no informado") {
                        builder = AdManagerAdRequest.Builder()
                            .setContentUrl("https://www.radio.example")
                            .addCustomTargeting("pos", "inter")
                            .addCustomTargeting("emisora", station.name.replace(" ", "_").normalize())
                            .addCustomTargeting("plcmt", "1")
                        // The id is sent only when consent is exactly true; false or null consent
                        // leaves it off the request.
                        val publisherProvidedId = if (ConsentMgr.consentAccepted == true) ConsentMgr.publisherProvidedId else null
                        publisherProvidedId?.let { builder.setPublisherProvidedId(it) }
                        // The load result arrives later in InterstitialAdLoadCallback, which
                        // stores it on the application.
                        AdManagerInterstitialAd.load(
                            activity,
                            "/YOUR_NETWORK_CODE/app/interstitial/home",
                            builder.build(),
                            InterstitialAdLoadCallback(activity)
                        )
                    }
                }
        }
    }

}
