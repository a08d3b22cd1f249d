package com.dorroria.ondaceroradio.data.datasource.shop

import android.app.Application

/**
 * The Google Play build reports crashes through Crashlytics, which starts on its own; there is no
 * HMS crash service to set up.
 */
class HMSCrashServicesImpl : HMSCrashServices {

    override fun initialize(application: Application) {
        // Nothing to set up in this build.
    }
}
