package com.dorroria.ondaceroradio.ui.startup.deeplink.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.IBinder
import com.dorroria.ondaceroradio.ui.main.MainActivity
import org.koin.android.ext.android.inject

/**
 * A started service that resolves a deep link URL through [DeeplinkPresenterImpl] and opens the
 * screen it leads to.
 */
class DeeplinkService : Service() {

    private val presenter: DeeplinkPresenterImpl by inject()

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        presenter.view = this
        intent?.getStringExtra(EXTRA_URL)?.let { presenter.checkUrl(it, intent.getStringExtra(EXTRA_REDIRECTION)) }
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        presenter.view = null
        super.onDestroy()
    }

    /** Opens the main screen with [url]. */
    fun openMain(url: String) {
        startActivity(MainActivity.newIntent(this).setData(Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** Opens a link that could not be resolved, on the main screen. */
    fun open(deeplink: String) = openMain(deeplink)

    companion object {
        private const val EXTRA_URL = "deeplink_url"
        private const val EXTRA_REDIRECTION = "deeplink_redirection"

        fun startDeeplink(context: Context, url: String, redirection: String?) {
            context.startService(
                Intent(context, DeeplinkService::class.java)
                    .putExtra(EXTRA_URL, url)
                    .putExtra(EXTRA_REDIRECTION, redirection)
            )
        }
    }
}
