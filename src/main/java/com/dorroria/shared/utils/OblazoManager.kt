/*
 * Sets up push notifications through the Oblazo SDK and turns on device registration once
 * notification permission allows it. initialize creates a high-importance default channel with a
 * custom sound on API 26+ and then initializes the SDK, logging and swallowing failures from
 * either step. enableNotifications and handlePermissionResult are the two routes to deviceEnable.
 * On API 33+ the first enables the device only when POST_NOTIFICATIONS is granted and otherwise
 * asks the SDK to check push permission; the second forwards a permission result and enables the
 * device when that permission was granted.
 */
package com.dorroria.shared.utils

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.dorroria.shared.R
import com.oblazo.android.Oblazo
import com.oblazo.android.push.Configuration
import com.oblazo.android.push.utils.ServiceUtils
import timber.log.Timber

object OblazoManager {

    private const val CHANNEL_ID = "default"
    private const val API_KEY = "YOUR_OBLAZO_APP_KEY"
    private const val SENDER_ID = "YOUR_FIREBASE_SENDER_ID"

    fun initialize(ctx: Context, defaultActivityName: String, notifTitle: String) {
        // Notification channels exist only from API 26, so older devices skip straight to SDK
        // initialization.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                val notificationManager = NotificationManagerCompat.from(ctx)
                val channel = NotificationChannel(
                    CHANNEL_ID,
                    notifTitle,
                    NotificationManager.IMPORTANCE_HIGH
                )
                // The channel sound is a raw resource addressed by an android.resource URI and
                // tagged as music content.
                channel.setSound(Uri.parse("android.resource://${ctx.packageName}/${R.raw.eleven}"), AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build())
                // If the channel already exists, Android keeps its original sound and importance;
                // only its name is updated.
                notificationManager.createNotificationChannel(channel)
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
        try {
            val configuration = Configuration.Builder(API_KEY, SENDER_ID)
                .setDefaultActivity(defaultActivityName).build()
            Oblazo.init(ctx, configuration)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    fun handlePermissionResult(
        activity: AppCompatActivity,
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Results that do not include POST_NOTIFICATIONS are ignored, so other permission flows
        // pass through untouched.
        val index = permissions.indexOf(Manifest.permission.POST_NOTIFICATIONS)
        if (index != -1) {
            Oblazo.onRequestPermissionsResult(
                activity,
                requestCode,
                permissions,
                grantResults
            );

            // The same index locates the grant result for POST_NOTIFICATIONS in the parallel
            // results array.
            if (grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                Oblazo.deviceEnable(activity, NotificationDeviceCallback(activity))
            }
        }
    }

    /**
     * Gives callers a callback instance whose only effect is logging the registration result.
     */
    fun generateNotificationOblazoDeviceCallback(activity: FragmentActivity) = NotificationDeviceCallback(activity)

    fun enableNotifications(activity: FragmentActivity) {
        // From API 33, posting notifications needs the runtime POST_NOTIFICATIONS grant; below
        // that the device is enabled directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                Oblazo.deviceEnable(activity, NotificationDeviceCallback(activity))
            } else {
                ServiceUtils.checkPushPermission(activity)
            }
        } else {
            Oblazo.deviceEnable(activity, NotificationDeviceCallback(activity))
        }
    }
}
