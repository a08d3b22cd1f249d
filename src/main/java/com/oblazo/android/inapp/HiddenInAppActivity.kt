/*
 * Opens the activity carried in the launching intent's extra, falling back to the app's own launch
 * intent, then finishes without showing any UI. onCreate requires both extras before delegating to
 * onHandleIntentAction.
 */
package com.oblazo.android.inapp

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.oblazo.android.commons.utils.Log

class HiddenInAppActivity : AppCompatActivity() {

    private val TAG = "HiddenInAppActivity"
    private var log: Log? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        log = Log(TAG, this)


        val intent = intent
        if (intent != null && intent.hasExtra("StatisticInAppService.EXTRA_INAPP_ID") && intent.hasExtra("StatisticInAppService.EXTRA_INTENT_ACTION")) {
            onHandleIntentAction(intent.getParcelableExtra("StatisticInAppService.EXTRA_INTENT_ACTION"))
        }
        // Runs whether or not an action was handled, so the activity never stays open.
        finish()
    }

    fun onHandleIntentAction(intentAction: Intent?) {

        try {
            intentAction?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Null when no activity matches or intentAction is null; then the app's launcher entry
            // opens instead.
            if (intentAction?.resolveActivity(packageManager) != null) {
                startActivity(intentAction)
            } else {
                var intent =
                    applicationContext.packageManager.getLaunchIntentForPackage(packageName)
                intent?.addCategory(Intent.CATEGORY_LAUNCHER)
                applicationContext.startActivity(intent)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
