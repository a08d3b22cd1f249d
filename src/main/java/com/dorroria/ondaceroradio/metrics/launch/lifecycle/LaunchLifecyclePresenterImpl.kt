package com.dorroria.ondaceroradio.metrics.launch.lifecycle

import androidx.lifecycle.ViewModel
import com.dorroria.ondaceroradio.metrics.launch.OndaCeroLaunchMgr
import com.dorroria.shared.metrics.launch.entity.RadioPageMetrics
import com.dorroria.shared.metrics.launch.lifecycle.LaunchLifecyclePresenter

/**
 * Presenter para el lifecycle de la app que gestiona el envio de page metrics de lanzamiento.
 */
class LaunchLifecyclePresenterImpl(
    private val launchMgr: OndaCeroLaunchMgr
): ViewModel(), LaunchLifecyclePresenter {

    private var pageMetrics: RadioPageMetrics? = null

    /**
     * pageMetrics is null until onLaunchFinished has run once, so the first start sends nothing.
     * While autoplay is on, the page send is skipped.
     */
    override fun onLaunchStarted() {
        pageMetrics?.let {
            val doNotSendLaunch = launchMgr.autoplayEnabled
            if(!doNotSendLaunch) {
                launchMgr.sendPageMetrics(it)
            }
        }
        //Solo saltamos la primer pista si tenemos autoplay
        launchMgr.skipNextTrack = launchMgr.autoplayEnabled
        // The flag is cleared after use, so only the first start after autoplay is enabled skips
        // the page send and the next track.
        launchMgr.autoplayEnabled = false
    }

    override fun onLaunchFinished() {
        pageMetrics = launchMgr.pageMetrics
    }
}
