/*
 * Runs the splash screen's startup sequence: after the presenter's wait and the consent SDK
 * set-up, analytics starts and the version check runs. Each presenter result is handled by a
 * SplashResultAction with its own type code. Depending on that code, the result opens the version
 * screen, loads the config, updates consent or moves on to the next screen. Once the connection is
 * ready, the selected station is loaded so that an interstitial can be requested for it.
 */
package com.dorroria.ondaceroradio.ui.startup.splash

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.dorroria.ondaceroradio.extension.getInitRatingMillis
import com.dorroria.ondaceroradio.extension.setInitRatingMillis
import com.dorroria.ondaceroradio.ui.base.OndaCeroBaseActivity
import com.dorroria.ondaceroradio.ui.startup.StartupPresenter
import com.dorroria.ondaceroradio.ui.startup.StartupPresenterImpl
import com.comscore.Analytics
import io.didomi.sdk.Didomi
import org.koin.androidx.viewmodel.ext.android.viewModel

class SplashActivity : OndaCeroBaseActivity() {
    // View models
    val presenter: StartupPresenter by viewModel<StartupPresenterImpl>()

    companion object

    // Properties
    var versionCheckPending: Boolean = true
    /**
     * Assigned in onCreate, and used by SplashResultAction to open the version screen.
     */
    lateinit var versionControlResultLauncher: ActivityResultLauncher<Intent>

    override fun isLaunchLifecycleSkipped(): Boolean = true

    override fun onConnectionReady() {
        val onInterstitialsDayReceived = { isInterstitialsDay: Boolean ->
            presenter.setInterstitialsDay(isInterstitialsDay)
        }
        // Loads the interstitial ad for the current station
        signalPresenter.stationLive.observe(this, SplashResultAction(this, 3))
        signalPresenter.loadSelectedStation(false, true)
        presenter.getDayPromotional({ onInterstitialsDayReceived(it) })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The value is set only while the stored value is still 0, so later launches keep the
        // first value.
        if (getInitRatingMillis() == 0L) {
            setInitRatingMillis()
        }
        // An OK result from the version screen goes on to load the config, and any other result
        // finishes the splash.
        this.versionControlResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                presenter.getConfig(this)
            } else {
                finish()
            }
        }

        // The type codes are: 0 for the version result, 1 for the email flag and 2 for the consent
        // flag; the station observer uses 3.
        presenter.versionControlResult.observe(this, SplashResultAction(this, 0))

        presenter.userEmail.observe(this, SplashResultAction(this, 1))

        presenter.gdprUpdated.observe(this, SplashResultAction(this, 2))

        // After the splash delay and the consent SDK, the version check runs; its result arrives
        // in versionControlResult.
        presenter.waitAndNotify {
            presenter.initDidomi(this, Didomi.getInstance()) {
                Analytics.start(applicationContext)
                presenter.checkVersionControl()
            }
        }
    }

}
