package com.oblazo.android.inapp.Utils

import android.content.Context
import com.oblazo.android.inapp.dao.InAppDatabase
import com.oblazo.android.inapp.models.InApp

object PopUpUtils {

    /** Whether the stored record of this in-app (by its code) was dismissed forever. */
    fun isInAppDismissForever(context: Context, inApp: InApp): Boolean {
        val code = inApp.schema.code ?: return false
        val inAppDatabase = InAppDatabase(context).open()
        val stored = inAppDatabase.mInAppDao?.searchInApp(code)
        inAppDatabase.close()
        return stored?.inAppShow?.wasDismissed == true
    }
}
