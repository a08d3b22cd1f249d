package com.dorroria.ondaceroradio.data.datasource.shop

import android.content.Context

/**
 * Huawei Mobile Services hooks of the store build.
 */
interface HMSServices {
    fun isHMSService(context: Context): Boolean

    fun setApiClient(context: Context)

    fun initialize(context: Context)
}
