/*
 * Contract for screens whose tracking can be switched on or off.
 */
package com.dorroria.ondaceroradio.ui.main

interface MainTrackeableFragment {
    fun setTrackingEnabled(enabled: Boolean)
}
