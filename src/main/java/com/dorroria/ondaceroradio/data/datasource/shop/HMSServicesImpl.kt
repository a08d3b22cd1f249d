package com.dorroria.ondaceroradio.data.datasource.shop

import android.content.Context

/**
 * The Google Play build: it ships without Huawei Mobile Services, so the device is never treated
 * as an HMS one and there is no HMS client to set up.
 */
class HMSServicesImpl : HMSServices {

    override fun isHMSService(context: Context): Boolean = false

    override fun setApiClient(context: Context) {
        // No HMS location client in this build; callers go on with Google's.
    }

    override fun initialize(context: Context) {
        // Nothing to initialise without HMS.
    }
}
