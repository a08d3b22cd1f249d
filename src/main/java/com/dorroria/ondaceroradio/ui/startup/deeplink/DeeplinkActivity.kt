package com.dorroria.ondaceroradio.ui.startup.deeplink

import com.dorroria.ondaceroradio.ui.base.OndaCeroBaseActivity
import com.dorroria.ondaceroradio.ui.startup.StartupPresenter
import com.dorroria.ondaceroradio.ui.startup.StartupPresenterImpl
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Startup screen for "ondacero:" deep links (manifest), the sibling of SplashActivity. Only the
 * members its callers use are written; its startup flow is not known from the tree.
 */
class DeeplinkActivity : OndaCeroBaseActivity() {
    // View models
    val presenter: StartupPresenter by viewModel<StartupPresenterImpl>()

    override fun onConnectionReady() {
    }
}
