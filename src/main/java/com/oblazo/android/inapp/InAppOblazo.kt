package com.oblazo.android.inapp

import android.content.Context
import com.oblazo.android.inapp.api.InAppClient
import com.oblazo.android.inapp.callbacks.InAppCallback

/**
 * The in-app module's calls to the platform.
 */
object InAppOblazo {

    /**
     * Asks the platform for the in-app of this code; without a context nothing is asked.
     */
    fun inAppGet(context: Context?, inAppCode: String?, callback: InAppCallback) {
        if (context != null) {
            InAppClient.getInApp(context, inAppCode, callback)
        }
    }
}
