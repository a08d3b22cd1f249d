/*
 * Context helpers for the sleep timer and the rating prompt, stored in one app preferences file,
 * plus the share flow. Sleep and rating values are read with defaults of 0 or false, so a missing
 * key reads the same as a cleared one. All sharing goes through shareText, which a top-level flag
 * guards. While that flag is false, further share requests are ignored.
 */
package com.dorroria.ondaceroradio.extension

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.dorroria.ondaceroradio.R
import com.dorroria.shared.extension.getRatingAlreadyRequested
import com.dorroria.shared.extension.getSharedPreferences2
import com.devbrackets.android.exomedia.service.AudioService
import java.util.Locale

/**
 * This flag belongs to the whole process, not to a single Context, and every shareText call does
 * nothing while it is false.
 */
var shareAvailable = true

fun Context.resetSleepTimer() {
    // Zeroes the stored sleep time and clears the finish flag. It then cancels both the alarm and
    // the PendingIntent from AudioService.getCloseIntent.
    getSharedPreferences2("com.dorroria.ondacero.SHARED_PREFERENCES").edit().putLong("SLEEP_MILLIS_PREF", 0).apply()
    getSharedPreferences2("com.dorroria.ondacero.SHARED_PREFERENCES").edit().putBoolean("SLEEP_FINISH_PREF", false).apply()
    // AlarmManager.cancel removes alarms whose intent matches this PendingIntent, and cancelling
    // the PendingIntent itself stops it being fired later.
    val alarmIntent: PendingIntent = AudioService.getCloseIntent(this)
    val alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
    alarmManager.cancel(alarmIntent)
    alarmIntent.cancel()
}
fun Context.getInitRatingMillis() : Long = getSharedPreferences2("com.dorroria.ondacero.SHARED_PREFERENCES").getLong("INIT_RATING_MILLIS", 0)
fun Context.isRatingPublished() : Boolean = getSharedPreferences2("com.dorroria.ondacero.SHARED_PREFERENCES").getBoolean("RATING_PUBLISHED_PREF", false)
/**
 * Unlike the other getters, this one is nullable and passes on whatever getRatingAlreadyRequested
 * returns.
 */
fun Context.getRatingMillis() : Long? = this.getRatingAlreadyRequested()
fun Context.getSleepMillis() : Long = getSharedPreferences2("com.dorroria.ondacero.SHARED_PREFERENCES").getLong("SLEEP_MILLIS_PREF", 0)
/**
 * The absolute end time of the sleep timer, as scheduleSleepModeAlarm stores it.
 */
val Context.sleepEndMillis: Long get() = getSleepMillis()

fun AppCompatActivity.setInitRatingMillis() {
    // Stores the current wall-clock time, overwriting any earlier value.
    getSharedPreferences2("com.dorroria.ondacero.SHARED_PREFERENCES").edit().putLong("INIT_RATING_MILLIS", System.currentTimeMillis()).apply()
}

fun Context.shareTextDefault(url: String, text: String = "") {
    shareText(url, text, false)
}

/**
 * Launches an external action on value. The one action callers pass is 6, the share button, which
 * shares value through shareTextDefault with text (none gives an empty text).
 */
fun Context.launchAction(action: Int, value: String, text: String?) {
    if (action == SHARE_ACTION) {
        shareTextDefault(value, text ?: "")
    }
}

private const val SHARE_ACTION = 6

fun Context.shareText(url: String, text: String?, isJingle: Boolean) {
    if (shareAvailable) {
        shareAvailable = false
        // Exactly one of urlAux and jingleText is non-null, depending on isJingle.
        val urlAux = if (isJingle) null else getString(R.string.common_share_auxtext)
        val jingleText = if (isJingle) getString(R.string.share_podcast_jingle) else null
        val shareIntent = Intent().apply {
            // NEW_TASK allows startActivity from a Context that is not an Activity.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            action = Intent.ACTION_SEND

            val textToShare =
                when {
                    // jingleText is a format string filled with text and then url using the
                    // Spanish locale. If it is empty, a jingle share falls to the else branch and
                    // gives just text and url, since urlAux is null there.
                    isJingle && !jingleText.isNullOrEmpty() -> String.format(
                        Locale("es", "ES"),
                        jingleText,
                        text,
                        url
                    )
                    urlAux != null -> text + " " + url + " " + urlAux
                    else -> "$text $url"
                }

            putExtra(Intent.EXTRA_TEXT, textToShare)
            type = "text/plain"
        }
        startActivity(Intent.createChooser(shareIntent, getString(R.string.common_share)))
        // ContextActionRunnable(0) is posted to the main thread to run 700 ms after the chooser
        // starts.
        Handler(Looper.getMainLooper()).postDelayed(ContextActionRunnable(0), 700)
    }
}
