package com.dorroria.ondaceroradio.ui.startup.deeplink

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.work.impl.MultiDispatchAdapter
import com.dorroria.ondaceroradio.ui.base.OndaCeroBaseActivity
import com.dorroria.ondaceroradio.ui.initialconfig.InitialConfigActivity
import com.dorroria.ondaceroradio.ui.main.DeferredAction
import com.dorroria.ondaceroradio.ui.main.MainActivity
import com.dorroria.ondaceroradio.ui.startup.StartupPresenter
import com.dorroria.ondaceroradio.ui.startup.StartupPresenterImpl
import com.dorroria.ondaceroradio.ui.startup.deeplink.service.DeeplinkService
import com.dorroria.ondaceroradio.ui.versioncontrol.VersionControlActivity
import com.velrilix.controlversion.library.entity.VersionControlResult
import io.didomi.sdk.Didomi
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The push SDK's default activity (OblazoManager.initialize) and the site links' entry, the
 * sibling of SplashActivity: it runs the same startup (consent SDK, version check, consent notice
 * and user), then hands its link (the intent's data) and the push payload (extra "push") to
 * DeeplinkService, which opens the screen the link leads to.
 */
class DeeplinkActivity : OndaCeroBaseActivity() {
    // View models
    val presenter: StartupPresenter by viewModel<StartupPresenterImpl>()

    /** The version prompt's result comes back to MultiDispatchAdapter type 11. */
    lateinit var versionControlResultLauncher: ActivityResultLauncher<Intent>

    override fun isLaunchLifecycleSkipped(): Boolean = true

    override fun onConnectionReady() {
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        versionControlResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            MultiDispatchAdapter(this, 11) as ActivityResultCallback<ActivityResult>
        )
        presenter.versionControlResult.observe(this) { result ->
            if (result == VersionControlResult.OK) {
                presenter.getConfig(this)
            } else {
                VersionControlActivity.start(this, versionControlResultLauncher, result as VersionControlResult)
            }
        }
        // A first run goes through the initial configuration as from the splash.
        presenter.userEmail.observe(this) { firstRun ->
            val link = intent.dataString
            when {
                firstRun == true -> startActivity(Intent(this, InitialConfigActivity::class.java))
                link != null -> DeeplinkService.startDeeplink(this, link, intent.getStringExtra("push"))
                else -> MainActivity.launch(6, this)
            }
            finish()
        }
        // Once the consent SDK answers, DeferredAction 16 starts Analytics and the version check.
        presenter.initDidomi(this, Didomi.getInstance(), DeferredAction(16, this, presenter))
    }
}
