/*
 * Runnable that ConnectionPresenterImpl posts on its main-looper handler to write a delayed
 * connection result into its LiveData.
 */
package com.dorroria.shared.ui.base

/**
 * Updates the connection state: action 0 marks it online, 1 offline,
 * any other value re-checks the current network.
 */
class ConnectionUpdateTask(
    val presenter: ConnectionPresenterImpl,
    val action: Int
) : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                val state = presenter.getConnectionState()
                // Posting only on a change keeps observers from being notified twice with the same
                // state.
                if (state.value != true)
                    state.postValue(true)
            }

            1 -> {
                val state = presenter.getConnectionState()
                if (state.value != false)
                    state.postValue(false)
            }

            else -> {
                val newState = presenter.isNetworkAvailable()

                val connectionState = presenter.getConnectionState()

                if (newState != connectionState.value) {
                    // setValue is allowed because the handler runs on the main looper. The network
                    // is checked a second time here, so the stored value comes from this second
                    // reading.
                    connectionState.setValue(presenter.isNetworkAvailable())
                }
            }
        }
    }
}
