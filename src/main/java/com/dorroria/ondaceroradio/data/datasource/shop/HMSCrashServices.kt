package com.dorroria.ondaceroradio.data.datasource.shop

import android.app.Application

/**
 * Crash reporting of the store build, set up first thing in Application.onCreate.
 */
interface HMSCrashServices {
    fun initialize(application: Application)
}
