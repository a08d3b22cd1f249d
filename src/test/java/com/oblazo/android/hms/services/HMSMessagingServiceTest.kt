/*
 * Sends two HMS messages straight to HMSMessagingService.onMessageReceived after configuring the
 * SDK with app key "app-key". It checks that only the message whose appKey matches becomes a
 * notification. Notifications appear asynchronously, so awaitTrue waits for the first one before
 * the titles are read.
 */
package com.oblazo.android.hms.services

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.dorroria.shared.utils.OblazoManagerTest.Companion.awaitTrue
import com.huawei.hms.push.RemoteMessage
import com.oblazo.android.push.Configuration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class HMSMessagingServiceTest {
    @After fun reset() { stopKoin() }

    @Test
    fun onlyAMessageWithThisAppsKeyShowsANotification() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        Configuration.Builder("app-key", "sender").build().updateConfiguration(app)
        val service = Robolectric.buildService(HMSMessagingService::class.java).create().get()
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))

        // Its appKey "other-app" differs from the configured "app-key".
        service.onMessageReceived(RemoteMessage("hms", "device", """{"appKey": "other-app", "pushId": "p1", "title": "Otra app"}"""))
        service.onMessageReceived(RemoteMessage("hms", "device", """{"appKey": "app-key", "pushId": "p2", "title": "Radio"}"""))
        awaitTrue { notifications.allNotifications.isNotEmpty() }
        // Exactly one title, "Radio": the non-matching message left no notification.
        assertEquals(listOf("Radio"), notifications.allNotifications.map { it.extras.getString(Notification.EXTRA_TITLE) })
    }
}
