/*
 * On run, reloads the selected station through signalPresenter and the news home URL through
 * homePresenter, both held by AndroidAutoManagementFragmentManager.
 */
package com.dorroria.ondaceroradio.ui.androidauto

import com.dorroria.ondaceroradio.ui.androidauto.AndroidAutoManagementFragmentManager.homePresenter
import com.dorroria.ondaceroradio.ui.androidauto.AndroidAutoManagementFragmentManager.signalPresenter

class PresenterRefreshRunnable() : Runnable {
    override fun run() {
        signalPresenter.loadSelectedStation(false, true)
        homePresenter.loadNewsHomeUrl(true)

    }
}
