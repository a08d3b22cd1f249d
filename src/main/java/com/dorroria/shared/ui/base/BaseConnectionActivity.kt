/*
 * Base activity that turns the connection LiveData from a Koin-provided presenter into onOnline
 * and onOffline calls. Going online is reported after a 2-second wait, while going offline is
 * posted with no delay. Network monitoring is registered in onStart and unregistered in onStop,
 * and the state is read again on start and on resume.
 */
package com.dorroria.shared.ui.base

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class BaseConnectionActivity : AppCompatActivity() {

    companion object {
        private const val defaultStatus = 0
    }

    private val presenter: ConnectionPresenter by viewModel<ConnectionPresenterImpl>()
    internal val mainHandler = Handler(Looper.getMainLooper())
    /**
     * While this is false, state changes are ignored entirely and are not replayed when it becomes
     * true again.
     */
    internal var connectionChecked = true


    abstract fun onOnline()
    abstract fun onOffline()

    fun isConnected(): Boolean {
        return presenter.isNetworkAvailable()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.getConnectionState().observe(this) {

            if (connectionChecked) {
                if (it) {
                    // Clearing with null drops every pending message on mainHandler, not only
                    // earlier connection posts. For example, if offline arrives one second after
                    // online, the waiting onOnline is cancelled and only onOffline runs.
                    mainHandler.removeCallbacksAndMessages(null)
                    mainHandler.postDelayed({
                        onOnline()
                    }, 2000)
                } else {
                    mainHandler.removeCallbacksAndMessages(null)
                    mainHandler.postDelayed({
                        onOffline()
                    }, defaultStatus.toLong())
                }
            }

        }
    }

    override fun onResume() {
        super.onResume()
        presenter.refreshConnectionState()
    }

    override fun onStart() {
        super.onStart()
        presenter.registerNetworkCallback()
        presenter.refreshConnectionState()
    }

    override fun onStop() {
        super.onStop()
        presenter.unregisterNetworkCallback()
    }

}
