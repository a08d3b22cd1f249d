package com.oblazo.android.inapp.Utils

import android.content.Context
import com.oblazo.android.commons.utils.CorePreferenceUtils

object InAppValidations {

    /** In-app requests need the app key the push init stored. */
    fun isValidFormatRequest(context: Context): Boolean = !CorePreferenceUtils.getAppKey(context).isNullOrBlank()
}
