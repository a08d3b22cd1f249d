package com.oblazo.android.inapp.Utils

import android.content.Context
import com.oblazo.android.commons.utils.CorePreferenceUtils

/**
 * The in-app module's stored values, in the SDK's preferences file: the in-apps already got (JSON
 * array text of in-apps) and the subscribed in-app topics (JSON array text of codes).
 */
object InAppPreferenceUtils {
    private const val PREFS_INAPP_WAS_SHOWN = "com.oblazo.push.prefs.inAppWasShown"
    private const val PREFS_INAPP_TOPIC_LIST = "com.oblazo.push.prefs.inAppTopicList"

    fun getInAppWasShown(context: Context): String? = CorePreferenceUtils.getString(context, PREFS_INAPP_WAS_SHOWN)

    fun setInAppWasShown(context: Context, value: String) {
        CorePreferenceUtils.setString(context, PREFS_INAPP_WAS_SHOWN, value)
    }

    fun getInAppTopicList(context: Context): String? = CorePreferenceUtils.getString(context, PREFS_INAPP_TOPIC_LIST)

    fun setInAppTopicList(context: Context, value: String) {
        CorePreferenceUtils.setString(context, PREFS_INAPP_TOPIC_LIST, value)
    }
}
