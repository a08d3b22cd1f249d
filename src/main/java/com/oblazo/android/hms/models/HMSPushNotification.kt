/*
 * Builds and posts one notification per push. On Android 8 and later it first makes sure the
 * channel exists, then picks the tap target, builds the notification and posts it if the user
 * allows notifications. The same id, taken from the push, keys both the pending intent and the
 * notification, so a repeated push with the same id replaces the earlier one and its tap target.
 */
package com.oblazo.android.hms.models

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.oblazo.android.commons.utils.CorePreferenceUtils

/**
 * Shows a push as a system notification on the "default" channel (created when the app has none).
 * A tap opens the push's url when it has one, else the default activity, with the payload as the
 * extra "push".
 */
class HMSPushNotification(private val push: HMSPush) {

    fun showNotification(context: Context) {
        // Channels exist only from API 26; creation is skipped when the id is already registered,
        // so an existing "default" channel keeps its settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            if (manager.getNotificationChannel(CHANNEL_ID) == null) {
                manager.createNotificationChannel(
                    NotificationChannel(CHANNEL_ID, context.applicationInfo.loadLabel(context.packageManager), NotificationManager.IMPORTANCE_HIGH)
                )
            }
        }
        // Order of choice: the url, then the stored default activity, then the launcher intent;
        // the launcher lookup can give null, and the ?. chain then leaves intent null.
        val intent = when {
            push.url != null -> Intent(Intent.ACTION_VIEW, Uri.parse(push.url))
            CorePreferenceUtils.getDefaultActivity(context) != null ->
                Intent().setClassName(context, CorePreferenceUtils.getDefaultActivity(context)!!)
            else -> context.packageManager.getLaunchIntentForPackage(context.packageName)
        }?.putExtra("push", push.data.toString())?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(context.applicationInfo.icon)
            .setContentTitle(push.title)
            .setContentText(push.message)
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
        // Without a target the notification has no tap action; FLAG_IMMUTABLE is required for
        // pending intents from Android 12 on.
        if (intent != null) {
            builder.setContentIntent(
                PendingIntent.getActivity(context, notificationId(), intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            )
        }
        // When the user has turned notifications off nothing is posted; a SecurityException, such
        // as one for a missing post permission, is only printed.
        if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            try {
                NotificationManagerCompat.from(context).notify(notificationId(), builder.build())
            } catch (e: SecurityException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Example: pushId "abc" gives "abc".hashCode(), which is 96354; with no pushId the whole
     * payload text is hashed, so two identical payloads share one id.
     */
    private fun notificationId(): Int = push.pushId?.hashCode() ?: push.data.toString().hashCode()

    companion object {
        private const val CHANNEL_ID = "default"
    }
}
