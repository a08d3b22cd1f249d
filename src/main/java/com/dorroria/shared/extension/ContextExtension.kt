/*
 * Context and FragmentActivity helpers: checking whether a package is installed, running code
 * after a delay, getting the alarm service, measuring system bars, detecting tablets, and reading
 * and writing one private shared preferences file. scheduleSleepModeAlarm writes SLEEP_MILLIS_PREF
 * and SLEEP_FINISH_PREF to that file, and isSleepFinished reads the finish flag back.
 * getRatingAlreadyRequested reads from the same file.
 */
package com.dorroria.shared.extension

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.WindowInsets
import android.view.WindowManager

import androidx.fragment.app.FragmentActivity

import com.devbrackets.android.exomedia.service.AudioService

import java.util.Calendar

import timber.log.Timber

/**
 * getPackageInfo throws NameNotFoundException for a missing package, and that exception becomes
 * false. API 33 and later need the PackageInfoFlags overload.
 */
fun Context.isPackageInstalled(packageName :String): Boolean {
    return try {
        val packageInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0L))
        } else {
            packageManager.getPackageInfo(packageName, 0)
        }

        packageInfo != null
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}

/** The name ContactActionHandler calls isPackageInstalled by. */
fun Context.isAppInstalled(packageName: String): Boolean = isPackageInstalled(packageName)

/**
 * Runs the block 500 ms later on the main thread, whichever thread calls this.
 */
fun Context.runDelayed(block: Context.() -> Unit) {
    Handler(Looper.getMainLooper()).postDelayed({ block(this) }, 500L)
}
fun Context.getAlarmManager() : AlarmManager {
    return getSystemService(AlarmManager::class.java) as AlarmManager
}

@Suppress("DEPRECATION")
val FragmentActivity.navigationBarHeight: Int
    get() {
        val windowManager = this.getSystemService(Context.WINDOW_SERVICE) as WindowManager

        // From API 30 (R) the height comes from the current window insets. Earlier versions read
        // the platform's navigation_bar_height dimension, which ignores whether the bar is shown.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics = windowManager.currentWindowMetrics
            val insets = windowMetrics.windowInsets
            insets.getInsets(WindowInsets.Type.navigationBars()).bottom
        } else {
            resources.getDimensionPixelSize(resources.getIdentifier("navigation_bar_height", "dimen", "android"))
        }
    }

fun Context.getSharedPreferences2(sharedPreferences: String) : SharedPreferences {
    return this.getSharedPreferences(sharedPreferences, Context.MODE_PRIVATE)
}

@Suppress("DEPRECATION")
val FragmentActivity.statusBarHeight: Int
    get() {
        val windowManager = this.getSystemService(Context.WINDOW_SERVICE) as WindowManager

        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics = windowManager.currentWindowMetrics
            val insets = windowMetrics.windowInsets
            insets.getInsets(WindowInsets.Type.statusBars()).top
        } else {
            resources.getDimensionPixelSize(resources.getIdentifier("status_bar_height", "dimen", "android"))
        }
    }

/**
 * Counts a device as a tablet when its smallest width is at least 600 dp, so 600 gives true and
 * 599 gives false.
 */
fun Context.isTablet() : Boolean {
    return resources.configuration.smallestScreenWidthDp >= 600
}

fun Context.getRatingAlreadyRequested() : Long? {
    val preferences = getSharedPreferences2("com.dorroria.ondacero.SHARED_PREFERENCES")
    // A stored 0, or a missing key, becomes null, so callers only get a real timestamp.
    return preferences.getLong("RATING_ALREADY_REQUESTED_PREF", 0).takeIf { it != 0L }
}

fun Context.isSleepFinished() : Boolean {
    val preferences = getSharedPreferences2("com.dorroria.ondacero.SHARED_PREFERENCES")
    return preferences.getBoolean("SLEEP_FINISH_PREF", false)
}

@SuppressLint("InlinedApi")
fun Context.scheduleSleepModeAlarm(millis: Long, sleepFinished: Boolean?) {
    // A time of 0 schedules nothing and leaves the stored preferences as they were.
    if(millis == 0L) return
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        // On API 31 and later, if exact alarms are not allowed, the user is sent to the system
        // permission screen and the function returns before saving or scheduling anything, so the
        // call has to be made again once permission is granted.
        if (!getAlarmManager().canScheduleExactAlarms()) {
            startActivity(Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM))
            Timber.d("alarm request open setting screen for scheduleSleepModeAlarm")
            return
        }
    }

    // A null sleepFinished is stored as false. The preferences are written before the alarm is
    // set, so isSleepFinished already sees the new value.
    getSharedPreferences2("com.dorroria.ondacero.SHARED_PREFERENCES").edit()
        .putLong("SLEEP_MILLIS_PREF", millis)
        .putBoolean("SLEEP_FINISH_PREF", sleepFinished ?: false)
        .apply()

    val calendar = Calendar.getInstance()
    calendar.timeInMillis = millis
    // Only a debug log. Calendar.HOUR is on a 12-hour clock, and MONTH starts at zero, hence the
    // +1 (January is 0, logged as 01).
    Timber.d("Sleep Mode Alarm set to: " +
            calendar.get(Calendar.HOUR).toString().padStart(2, '0') + ":" +
            calendar.get(Calendar.MINUTE).toString().padStart(2, '0') + ":" +
            calendar.get(Calendar.SECOND).toString().padStart(2, '0') + " " +
            "(" + calendar.get(Calendar.DAY_OF_MONTH).toString().padStart(2, '0') + "/" +
            (calendar.get(Calendar.MONTH) + 1).toString().padStart(2, '0') + "/" +
            calendar.get(Calendar.YEAR) + ")")
    // setAlarmClock fires at the exact wall-clock time millis and triggers the intent that
    // AudioService.getCloseIntent builds. No show intent is given, because the second argument of
    // AlarmClockInfo is null.
    getAlarmManager().setAlarmClock(
        AlarmManager.AlarmClockInfo(millis, null),
        AudioService.getCloseIntent(this)
    )
    Timber.d("alarm scheduleSleepModeAlarm granted")
}
