package com.dorroria.ondaceroradio.ui.startup.deeplink

import com.dorroria.ondaceroradio.ui.base.OndaCeroBaseActivity
import com.dorroria.ondaceroradio.ui.startup.StartupPresenter
import com.dorroria.ondaceroradio.ui.startup.StartupPresenterImpl
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The push SDK's default activity (OblazoManager.initialize), the sibling of SplashActivity. It
 * reads no link from its intent. Only the members its callers use are written; its startup flow
 * is not known from the tree.
 */
class DeeplinkActivity : OndaCeroBaseActivity() {
    // View models
    val presenter: StartupPresenter by viewModel<StartupPresenterImpl>()

    override fun onConnectionReady() {
    }
}
